/*
 * Hosts the results screen and picks its arrangement from whether activity_main contains a view
 * with id dummy. With it, the results, settings and EnterPrise fragments sit in three containers
 * at once. Without it, results fills frgmCont and the settings panel is stacked on top, on the
 * first launch and from the menu. firstrunning is shared with the settings panel to decide how it
 * reads the results height. locked keeps the menu from adding the panel again until the panel
 * reports that its transition ended.
 */
package com.melnonix.flippingcars;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public class MainActivity extends AppCompatActivity {

    public FragmentTransaction fTrans;
    /**
     * Set when the menu adds the settings panel and cleared in the panel's onTransitionEnded;
     * while it is set, further settings taps are swallowed.
     */
    volatile boolean locked;

    /**
     * Decided once in onCreate and read by the settings panel through isLargeScreen.
     */
    public boolean largeScreen = false;
    public FragmentsResults fragmentsResults;
    public FragmentSsetings fragmentSsetings;
    public FragmentEnterPrise fragmentEnterPrise;
    public boolean firstrunning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The presence of this view is the only screen-size test in the activity.
        View dummy = findViewById(R.id.dummy);
        if (dummy != null) {
            largeScreen = true;


            Log.d("Main", "Large screen");

            // New instances are made first and replaced by the restored ones on recreation, so any
            // tag that is not found leaves its field null.
            fragmentsResults = new FragmentsResults();
            fragmentSsetings = new FragmentSsetings();
            fragmentEnterPrise = new FragmentEnterPrise();

            // Large screens: three fragments in separate containers, none on the back stack, so
            // Back never removes them. When the activity is recreated the system has put them
            // back already, so those are kept and none is added again.
            if (savedInstanceState != null) {
                fragmentsResults = (FragmentsResults) getFragmentManager().findFragmentByTag("Results");
                fragmentSsetings = (FragmentSsetings) getFragmentManager().findFragmentByTag("Settings");
                fragmentEnterPrise = (FragmentEnterPrise) getFragmentManager().findFragmentByTag("EnterPrise");
            } else {
                // Three separate commits, each tagged so that recreation and the settings panel's
                // lookups of Results can find them again.
                fTrans = getFragmentManager().beginTransaction();
                fTrans.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_in_right);
                fTrans.add(R.id.leftCont, fragmentsResults, "Results");
                fTrans.commit();

                fTrans = getFragmentManager().beginTransaction();
                fTrans.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_out_right);
                fTrans.add(R.id.rightTopCont, fragmentSsetings, "Settings");
                fTrans.commit();

                fTrans = getFragmentManager().beginTransaction();
                fTrans.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_out_right);
                fTrans.add(R.id.rightBottomCont, fragmentEnterPrise, "EnterPrise");
                fTrans.commit();
            }


        } else {
            fragmentsResults = new FragmentsResults();
            fragmentSsetings = new FragmentSsetings();
            // When the activity is recreated the system has put back Results, and Settings if it
            // was open, with the back stack. Those are kept, the listener below goes to the
            // restored panel, and like the first-launch panel it reads the results height after
            // layout.
            if (savedInstanceState != null) {
                fragmentsResults = (FragmentsResults) getFragmentManager().findFragmentByTag("Results");
                FragmentSsetings restoredSettings = (FragmentSsetings) getFragmentManager().findFragmentByTag("Settings");
                if (restoredSettings != null) {
                    fragmentSsetings = restoredSettings;
                    firstrunning = true;
                }
            }
            // Only onTransitionEnded does anything: it releases the menu lock, both when the panel
            // slides in and when it slides out.
            fragmentSsetings.setTransitionListener(new FragmentSsetings.TransitionListener() {
                @Override
                public void onTransitionStarted() {

                }

                @Override
                public void onTransitionCancel() {

                }

                @Override
                public void onTransitionEnded() {
                    locked = false;
                }

                @Override
                public void onTransitionRepeated() {

                }
            });

            // The first-run flag lives in the prefs file; commit writes it synchronously, so every
            // later launch reads false.
            SharedPreferences settings = getSharedPreferences("prefs", Context.MODE_PRIVATE);
            boolean firstRun = settings.getBoolean("firstRun", true);
            // On the very first launch the panel is pushed over results with a back-stack entry
            // named Settings, so Back returns to results. With firstRun false, fragments are added
            // only on a fresh start.
            if (firstRun) {
                firstrunning = firstRun;
                settings.edit().putBoolean("firstRun", false).commit();
                fTrans = getFragmentManager().beginTransaction();
                fTrans.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_in_right);
                fTrans.add(R.id.frgmCont, fragmentsResults, "Results");
                fTrans.commit();

                fTrans = getFragmentManager().beginTransaction();
                fTrans.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_out_right);
                fTrans.add(R.id.frgmCont, fragmentSsetings, "Settings");
                fTrans.addToBackStack("Settings");
                fTrans.commit();
            } else if (savedInstanceState == null) {
                fTrans = getFragmentManager().beginTransaction();
                fTrans.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_in_right);
                fTrans.add(R.id.frgmCont, fragmentsResults, "Results");
                fTrans.commit();

            }
        }
    }

    /**
     * Small screens get the menu with butSettings, and this activity inflates nothing on large
     * screens, where the panel is always on screen; true is returned in both cases.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!largeScreen) {
            getMenuInflater().inflate(R.menu.menu, menu);
            return true;
        } else {
            return true;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // A tap while locked is consumed and does nothing. Otherwise the one panel instance is
            // added to frgmCont with a named back-stack entry, and the lock keeps a second tap
            // during the slide from adding the same instance again.
            case R.id.butSettings:
                if(!locked){
                    locked = true;
                    fTrans = getFragmentManager().beginTransaction();
                    fTrans.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_out_right);
                    fTrans.add(R.id.frgmCont, fragmentSsetings, "Settings");
                    fTrans.addToBackStack("Settings");
                    fTrans.commit();
                    break;
                }else {
                    break;
                }
            default:
                return super.onOptionsItemSelected(item);


        }
        return true;

    }

    /**
     * Compares the stored build number with 1. If they are equal it returns 1. If not, it stores 1
     * and returns 0 when nothing was stored (default 0), or 2 for any other stored value. For
     * example, a fresh install returns 0 and every later call returns 1.
     */
    private int appGetFirstTimeRun() {
        SharedPreferences appPreferences = getSharedPreferences("MyAPP",
                Context.MODE_PRIVATE);

        int appCurrentBuildVersion = 1;
        int appLastBuildVersion = appPreferences.getInt("app_first_time", 0);

        if (appLastBuildVersion == appCurrentBuildVersion) {
            return 1;
        } else {
            appPreferences.edit().putInt("app_first_time", appCurrentBuildVersion).apply();
            if (appLastBuildVersion == 0) {
                return 0; // first run

            } else {
                return 2; // new update
            }
        }

    }

    public boolean isLargeScreen() {
        return largeScreen;
    }
}
