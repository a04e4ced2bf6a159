#!/usr/bin/env bash
# Android build step, run by the pom in generate-sources ($1: the folder for the generated R).
# Maven puts no AAR on a class path, so this unpacks the AARs that copy-dependencies left in
# target/aars: their classes go to target/classes (Robolectric's own test AARs to
# target/test-classes), their res to aapt. aapt then makes R for the app and for each library,
# and packs resources, manifest and assets into target/resources.ap_, which Robolectric loads
# through target/test-classes/com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
r=$1
rm -rf target/aar "$r"
mkdir -p "$r" target/classes target/test-classes/com/android/tools
res=()
packages=()
for aar in target/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=target/aar/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    classes=target/classes
    case $name in androidx.test.*) classes=target/test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
    done
    [ "$classes" = target/classes ] || continue
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J "$r" -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/target/resources.ap_
android_custom_package=com.melnonix.flippingcars
PROPS
