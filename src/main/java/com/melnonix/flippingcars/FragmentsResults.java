/*
 * Computes auction buying costs for a hammer price and shows them in two columns: one for buying
 * directly (private or trade buyer) and one for buying through the advertised service. The price
 * is typed on an on-screen digit keypad, or on large screens read from the fragment tagged
 * "EnterPrise". onCreateView wires the views, sizes the pages and starts fileReader, which loads
 * thirteen premium tables from assets on a background thread. The calculate button scrolls to the
 * results page and calls updatingCalculator, which runs setpremium, writes fee and VAT texts
 * chosen by the public boolean flags, and totals each column by parsing the numbers back out of
 * the texts. checkBcaCard, checkVat and checkManheimCard set those flags from labels, and vertical
 * swipes handled in onScroll page the ScrollView between offset 0, pageHeight and a recorded lower
 * stop.
 */
package com.melnonix.flippingcars;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as the click listener for the keypad and both bid-online texts, and as the gesture
 * listener for swipe paging. Its state lives entirely in fields that several methods share. The
 * flags are public so other code can set them and then call updatingCalculator to refresh the
 * figures.
 */
public class FragmentsResults extends Fragment

        implements View.OnClickListener, GestureDetector.OnGestureListener {

    /**
     * Results page child of the scroll view; on large screens it is sized to a full page and
     * starts invisible.
     */
    LinearLayout secondScrollChild;
    /**
     * Looked up with the same id as secondLayout, so both fields point at the one using-my-service
     * layout; setVisibilityLayout toggles it through this field.
     */
    LinearLayout linearLayout;
    LinearLayout privateTradeLayout;
    RelativeLayout useMyServRelat;

    boolean calButtonFirstCheck = false;

    public FragmentTransaction fTrans;
    EditText editText;

    /**
     * Set just before leaving the app for the browser (service link or the more-info dialog);
     * onResume reads it, scrolls back and clears it.
     */
    boolean checkBrowser = false;
    /**
     * Copied from MainActivity.isLargeScreen; when true the price and the calculate button belong
     * to FragmentEnterPrise instead of this fragment.
     */
    boolean checkScreen;
    /**
     * Height of useMyServRelat, recorded in a post() callback once layout has run.
     */
    int heightRelat;

    Button calculate;

    LinearLayout enterPriseLayout;
    /**
     * Integer part of the entered price, read by setpremium to pick the premium band; updated only
     * on a successful parse.
     */
    int hamPrise = 0;

    /**
     * Same parsed price, used by the VAT arithmetic in updatingCalculator; if parsing fails it
     * keeps the previous value.
     */
    int myNum = 0;

    String ChekDouble;

    Button calculateButton0;
    Button calculateButton1;
    Button calculateButton2;
    Button calculateButton3;
    Button calculateButton4;
    Button calculateButton5;
    Button calculateButton6;
    Button calculateButton7;
    Button calculateButton8;
    Button calculateButton9;

    Button calButBack;
    Button calButClear;

    private GestureDetectorCompat mDetector;

    //region TextView
    TextView privateBuyerAssuredFeeText;
    TextView privateBuyerBidOnlineFeetext;
    TextView privateBuyerFeesVatText;
    TextView privateBuyerPremiumtext;
    TextView privateBuyerTotalText;
    TextView privateBuyerV5Feetext;
    TextView privateBuyerVATText;
    TextView privateBuyerVehicleCostText;
    TextView privateBuyerVarQalifyingText;
    TextView privateBuyerVATTextView;
    TextView privateTradeBuyer;
    TextView privateBuyerFeesVatTextView;
    TextView privateBuyerVehicleCostTextView;
    TextView privateBuyerVarQalifyingTextview;

    /**
     * Shown or hidden in onCreateView together with the matching label and value texts of the same
     * row.
     */
    View privateBuyerVarQalifyingView;
    View privateBuyerVehicleCostView;
    View privateBuyerVATView;

    /**
     * Same row set as the privateBuyer fields above, but for the using-my-service column.
     */
    TextView usingMyServiceAssuredFeeText;
    TextView usingMyServiceBidOnlineFeetext;
    TextView usingMyServiceFeesVatText;
    TextView usingMyServicePremiumtext;
    TextView usingMyServiceTotalText;
    TextView usingMyServiceV5Feetext;
    TextView usingMyServiceVAT;
    TextView usingMyServiceVehicleCostText;
    TextView usingMyServiceVarQalifyingText;
    TextView usingMyServiceVarQalifyingTextView;
    TextView usingMyServiceVATTextView;
    TextView usingMyServiceFeesVatTextView;
    TextView usingMyServiceVehicleCostTextView;

    View usingMyServiceVarQalifyingView;
    View usingMyServiceVehicleCostView;
    View usingMyServiceVATView;
    //endregion


    Button useMyService;
    ScrollView scrollView;

    private FragmentSsetings.TransitionListener fListener;

    /**
     * Natural height of secondScrollChild, measured with UNSPECIFIED specs before layout.
     */
    int height = 0;
    /**
     * Laid-out height of secondScrollChild, filled in by a post() callback after the first layout
     * pass.
     */
    int height1 = 0;
    int heightMyServ = 0;
    /**
     * Read in onCreateView before the view is laid out, when getHeight still returns 0; onScroll
     * then overwrites it with the lower stop reached by an upward swipe, and treats 0 as "no stop
     * recorded".
     */
    int scrollViewHeight;
    /**
     * When false, onScroll turns off upward paging and lets any downward swipe return to the entry
     * page.
     */
    boolean checkVisibleUseMyLayout = true;
    LinearLayout secondLayout;

    /**
     * Parallel tables of 408 entries filled by fileReader. setpremium reads from[i] and from[i +
     * 1] as the band [from[i], from[i + 1]) and takes entry i of whichever premium table the flags
     * select, so index i must mean the same band in every table.
     */
    int[] from = new int[408];
    int[] bcaPrivate = new int[408];
    int[] manheimPrivate = new int[408];
    int[] bcaPrivatePlatinum = new int[408];
    int[] manheimPrivatePremier = new int[408];
    int[] advantage = new int[408];
    int[] black = new int[408];
    int[] blue = new int[408];
    int[] club = new int[408];
    int[] clubPlus = new int[408];
    int[] gold = new int[408];
    int[] premierPlus = new int[408];
    int[] silver = new int[408];

    int[] location = {0, 0};
    public boolean firstRun = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.resuls_fragments, container, false);
        MainActivity activity = (MainActivity) getActivity();
        // The cast requires the host activity to be MainActivity.
        checkScreen = activity.isLargeScreen();
        mDetector = new GestureDetectorCompat(getActivity(), this);

        // Returns true so this view consumes the whole touch stream; every event goes to the
        // gesture detector, which drives onScroll.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FragmentsResults.this.mDetector.onTouchEvent(event);
                return true;
            }
        });


        //region pushing Calculate Button
        calculateButton0 = (Button) view.findViewById(R.id.calBut0);
        // All twelve keypad buttons (digits 0 to 9, back, clear) share this fragment's onClick,
        // which switches on the view id.
        calculateButton0.setOnClickListener(this);
        calculateButton1 = (Button) view.findViewById(R.id.calBut1);
        calculateButton1.setOnClickListener(this);
        calculateButton2 = (Button) view.findViewById(R.id.calBut2);
        calculateButton2.setOnClickListener(this);
        calculateButton3 = (Button) view.findViewById(R.id.calBut3);
        calculateButton3.setOnClickListener(this);
        calculateButton4 = (Button) view.findViewById(R.id.calBut4);
        calculateButton4.setOnClickListener(this);
        calculateButton5 = (Button) view.findViewById(R.id.calBut5);
        calculateButton5.setOnClickListener(this);
        calculateButton6 = (Button) view.findViewById(R.id.calBut6);
        calculateButton6.setOnClickListener(this);
        calculateButton7 = (Button) view.findViewById(R.id.calBut7);
        calculateButton7.setOnClickListener(this);
        calculateButton8 = (Button) view.findViewById(R.id.calBut8);
        calculateButton8.setOnClickListener(this);
        calculateButton9 = (Button) view.findViewById(R.id.calBut9);
        calculateButton9.setOnClickListener(this);
        calButBack = (Button) view.findViewById(R.id.calButBack);
        calButBack.setOnClickListener(this);
        calButClear = (Button) view.findViewById(R.id.calButClear);
        calButClear.setOnClickListener(this);
        //endregion

        //region initialization TextView

        privateBuyerAssuredFeeText = (TextView) view.findViewById(R.id.PrivateBuyerAssusedFee);
        privateBuyerBidOnlineFeetext = (TextView) view.findViewById(R.id.PrivateBuyerBidOnlineFee);
        privateBuyerFeesVatText = (TextView) view.findViewById(R.id.PrivateBuyerFeesVat);
        privateBuyerPremiumtext = (TextView) view.findViewById(R.id.PrivateBuyerPremiumText);
        privateBuyerTotalText = (TextView) view.findViewById(R.id.PrivateBuyerTotal);
        privateBuyerV5Feetext = (TextView) view.findViewById(R.id.PrivateBuyerV5Fee);
        privateBuyerVarQalifyingText = (TextView) view.findViewById(R.id.PrivateBuyerVatQalifyingText);
        privateBuyerVehicleCostText = (TextView) view.findViewById(R.id.PrivateBuyerVehicleCostText);
        privateBuyerVarQalifyingTextview = (TextView) view.findViewById(R.id.PrivateBuyerVatQalifyingTextView);
        privateBuyerVehicleCostTextView = (TextView) view.findViewById(R.id.PrivateBuyerVehicleCostTextView);
        privateBuyerVarQalifyingView = view.findViewById(R.id.PrivateBuyerVatQalifyingView);
        privateBuyerVehicleCostView = view.findViewById(R.id.PrivateBuyerVehicleCostView);
        privateBuyerVATView = view.findViewById(R.id.PrivateVATView);
        privateBuyerVATText = (TextView) view.findViewById(R.id.PrivateVATText);
        privateBuyerVATTextView = (TextView) view.findViewById(R.id.PrivateBuyerVATTextView);
        privateBuyerFeesVatTextView = (TextView) view.findViewById(R.id.PrivateBuyerFeesVatTextView);


        usingMyServiceAssuredFeeText = (TextView) view.findViewById(R.id.UsingMyServAssusedFee);
        usingMyServiceBidOnlineFeetext = (TextView) view.findViewById(R.id.UsingMyServBidOnlineFee);
        usingMyServiceFeesVatText = (TextView) view.findViewById(R.id.UsingMyServFeesVat);
        usingMyServicePremiumtext = (TextView) view.findViewById(R.id.UsingMyServPremium);
        usingMyServiceTotalText = (TextView) view.findViewById(R.id.UsingMyServTotal);
        usingMyServiceV5Feetext = (TextView) view.findViewById(R.id.UsingMyServV5Fee);
        usingMyServiceVarQalifyingText = (TextView) view.findViewById(R.id.UsingMyServVatQualifying);
        usingMyServiceVehicleCostText = (TextView) view.findViewById(R.id.UsingMyServVeVehicleCost);
        usingMyServiceVarQalifyingTextView = (TextView) view.findViewById(R.id.UsingMyServVatQualifyingTextView);
        usingMyServiceVehicleCostTextView = (TextView) view.findViewById(R.id.UsingMyServVeVehicleCostTextView);
        usingMyServiceVarQalifyingView = view.findViewById(R.id.UsingMyServVatQualifyingView);
        usingMyServiceVehicleCostView = view.findViewById(R.id.UsingMyServVeVehicleCostView);
        usingMyServiceVATTextView = (TextView) view.findViewById(R.id.UsingMyServVATTextView);
        usingMyServiceVAT = (TextView) view.findViewById(R.id.UsingMyServVAT);
        usingMyServiceVATView = view.findViewById(R.id.UsingMyServVATVIew);
        usingMyServiceFeesVatTextView = (TextView) view.findViewById(R.id.UsingMyServFeesVatTextView);

        // Both bid-online texts are clickable; onClick opens the more-info dialog from them (for
        // the private column only while it reads "More info").
        usingMyServiceBidOnlineFeetext.setOnClickListener(this);
        privateBuyerBidOnlineFeetext.setOnClickListener(this);

        privateTradeBuyer = (TextView) view.findViewById(R.id.PrivateTradeBuyerTextView);
        //endregion

        //region screen height
        Point size = new Point();
        // Display height in pixels, used to size each page of the scroll view.
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        int screenHeight = size.y;
        //endregion

        secondLayout = (LinearLayout) view.findViewById(R.id.usingMyServLayout);

        calculate = (Button) view.findViewById(R.id.butCalculate);

        useMyService = (Button) view.findViewById(R.id.UseMyService);

        editText = (EditText) view.findViewById(R.id.editText);
        // Plain text input with the soft keyboard forced hidden, so the keypad buttons are the way
        // digits get in; onReleaseEdit keeps the ".00" suffix format.
        editText.setInputType(InputType.TYPE_CLASS_TEXT);

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        scrollView = (ScrollView) view.findViewById(R.id.ScrollView01);
        scrollView.fullScroll(View.FOCUS_DOWN);
        // The content child has not been laid out yet here.
        scrollViewHeight = scrollView.getChildAt(0).getHeight();


        // Opens the service page with an ACTION_VIEW intent and marks checkBrowser, so that
        // onResume brings the view back to the results page when the user returns.
        View.OnClickListener useMyServiceListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("http://www.autotrade.example/learn/trader-car-auction-buying-service/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                checkBrowser = true;

            }
        };

        // Shows a non-cancelable CustomDialogClass when the entry is blank. Otherwise it animates
        // scrollY from 0 to pageHeight over 500 ms, raises the three calculate flags and
        // recomputes. calculateButtonClick is what makes updatingCalculator parse the price again.
        View.OnClickListener calculateListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("aasd", "asd");

                // Only this fragment's own editText is checked here, even when checkScreen is
                // true.
                if (editText.getText().toString().trim().length() == 0) {

                    CustomDialogClass cdd = new CustomDialogClass(getActivity());
                    cdd.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    cdd.setCancelable(false);
                    cdd.show();
                } else {
                    // pageHeight is the height of the entry page, so scrolling to it brings the
                    // results into view.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofInt(scrollView, "scrollY", 0, pageHeight).setDuration(500);
                    objectAnimator.start();
                    // updatingCalculator clears calculateButtonClick after reading it; the other
                    // two flags are cleared when a downward swipe returns to the entry page.
                    calculateButtonClick = true;
                    calculateButtonClickForQal = true;
                    calculateButtonClickForPrivateBuyer = true;
                    updatingCalculator();
                }
            }
        };


        useMyService.setOnClickListener(useMyServiceListener);
        calculate.setOnClickListener(calculateListener);

        enterPriseLayout = (LinearLayout) view.findViewById(R.id.enterPriseLayout);

        secondScrollChild = (LinearLayout) view.findViewById(R.id.secondLayout);
        privateTradeLayout = (LinearLayout) view.findViewById(R.id.PrivateTradeLayout);
        useMyServRelat = (RelativeLayout) view.findViewById(R.id.UseMyServiceRelatLayout);
        linearLayout = (LinearLayout) view.findViewById(R.id.usingMyServLayout);

        // On small screens the entry layout fills the screen minus the status bar, action bar and
        // 20 pixels, and pageHeight takes that height. On large screens price entry lives in
        // FragmentEnterPrise, so the entry layout is hidden and the results child gets the full
        // height but starts invisible.
        if (checkScreen == false) {
            ViewGroup.LayoutParams params = enterPriseLayout.getLayoutParams();
            // Example: a 1920 px screen with a 72 px status bar and a 168 px action bar gives 1920
            // - 72 - 168 - 20 = 1660, which becomes pageHeight.
            params.height = screenHeight - getStatusBarHeight() - getActionBarHeight() - 20;
            pageHeight = params.height;
        } else {
            enterPriseLayout.setVisibility(View.GONE);
            // The entry layout is gone on large screens, so the results layout loses its margins
            // and sits at the top of the page.
            LinearLayout.LayoutParams params2 = ((LinearLayout.LayoutParams) privateTradeLayout.getLayoutParams());
            params2.setMargins(0, 0, 0, 0);
            privateTradeLayout.setLayoutParams(params2);
            ViewGroup.LayoutParams params = secondScrollChild.getLayoutParams();
            params.height = screenHeight - getStatusBarHeight() - getActionBarHeight();
            pageHeight = params.height;
            secondScrollChild.setVisibility(View.INVISIBLE);
        }

        // Returns immediately; the tables fill on a background thread, and the calculate button is
        // disabled and re-enabled from there.
        fileReader();
        // Measuring with UNSPECIFIED in both directions yields the child's natural size before any
        // layout has happened.
        secondScrollChild.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        height = secondScrollChild.getMeasuredHeight();
        Log.d("qwe", " " + height);

        // Starting visibility: the vehicle cost, VAT-qualifying and fees-VAT rows are hidden and
        // the VAT rows are shown in both columns.
        privateBuyerVehicleCostView.setVisibility(View.GONE);
        privateBuyerVehicleCostText.setVisibility(View.GONE);
        privateBuyerVehicleCostTextView.setVisibility(View.GONE);
        privateBuyerVarQalifyingText.setVisibility(View.GONE);
        privateBuyerVarQalifyingTextview.setVisibility(View.GONE);
        privateBuyerVarQalifyingView.setVisibility(View.GONE);
        privateBuyerVATText.setVisibility(View.VISIBLE);
        privateBuyerVATTextView.setVisibility(View.VISIBLE);
        privateBuyerVATView.setVisibility(View.VISIBLE);
        usingMyServiceVehicleCostText.setVisibility(View.GONE);
        usingMyServiceVehicleCostTextView.setVisibility(View.GONE);
        usingMyServiceVehicleCostView.setVisibility(View.GONE);
        usingMyServiceVarQalifyingText.setVisibility(View.GONE);
        usingMyServiceVarQalifyingTextView.setVisibility(View.GONE);
        usingMyServiceVarQalifyingView.setVisibility(View.GONE);
        usingMyServiceVATTextView.setVisibility(View.VISIBLE);
        usingMyServiceVAT.setVisibility(View.VISIBLE);
        usingMyServiceVATView.setVisibility(View.VISIBLE);
        privateBuyerFeesVatTextView.setVisibility(View.GONE);
        privateBuyerFeesVatText.setVisibility(View.GONE);
        usingMyServiceFeesVatText.setVisibility(View.GONE);
        usingMyServiceFeesVatTextView.setVisibility(View.GONE);

        // post() runs after the next layout pass, so getHeight returns laid-out sizes here, unlike
        // the reads made earlier in onCreateView.
        secondScrollChild.post(new Runnable() {
            @Override
            public void run() {
                height1 = secondScrollChild.getHeight();
                Log.d("qwe", " " + height1);
                heightRelat = useMyServRelat.getHeight();
                Log.d("qqqq", " " + heightRelat);
            }
        });

        linearLayout.post(new Runnable() {
            @Override
            public void run() {
                heightMyServ = linearLayout.getHeight();
                Log.d("qwe", " " + heightMyServ);
            }
        });


        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // checkBrowser is set when the service link or the more-info dialog sent the user away. On
        // return the view scrolls back to the results page at pageHeight.
        if (checkBrowser) {
            // Uses scrollBackTo rather than scrollTo so checkY is cleared when it finishes, and
            // the next swipe does not record pageHeight as the lower stop.
            scrollBackTo(0, pageHeight);
            checkBrowser = false;
        }
    }


    /**
     * Shows or hides the using-my-service layout with a View visibility constant (VISIBLE,
     * INVISIBLE or GONE).
     */
    public void setVisibilityLayout(int visibilityLayout) {
        linearLayout.setVisibility(visibilityLayout);
    }

    /**
     * Looks up the platform dimension "status_bar_height" by name and converts it to pixels;
     * returns 0 when the resource is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getActivity().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * Height in pixels of one page, and so the scroll offset of the results page, set in
     * onCreateView; twice it is the offset of the section below. It stays 0 until onCreateView
     * runs.
     */
    int pageHeight = 0;

    /**
     * Resolves the theme's actionBarSize attribute and converts the complex dimension to pixels
     * with the current display metrics; returns 0 if the theme does not define it.
     */
    public int getActionBarHeight() {
        int result = 0;
        TypedValue tv = new TypedValue();
        if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            result = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        return result;
    }

    /**
     * Set after an upward page swipe so the next onScroll stores the offset reached in
     * scrollViewHeight. Cleared at the start of each onScroll and when scrollBackTo finishes.
     */
    private boolean checkY = false;

    /**
     * Animates the scroll view to (x, y) over 600 ms, both axes together. Unlike scrollBackTo, it
     * leaves checkY alone.
     */
    public void scrollTo(int x, int y) {

        // A single-value ofInt animates from the property's current value to the target, so the
        // scroll starts wherever the view is now.
        ObjectAnimator xTranslate = ObjectAnimator.ofInt(scrollView, "scrollX", x);
        ObjectAnimator yTranslate = ObjectAnimator.ofInt(scrollView, "scrollY", y);
        AnimatorSet animators = new AnimatorSet();
        animators.setDuration(600);
        animators.playTogether(xTranslate, yTranslate);

        animators.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {

            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });

        animators.start();
    }

    /**
     * Same as scrollTo, but clears checkY when done, so the scroll back after a browser visit is
     * not recorded as the lower stop.
     */
    public void scrollBackTo(int x, int y) {

        // Same animation setup as scrollTo: 600 ms, both axes played together.
        ObjectAnimator xTranslate = ObjectAnimator.ofInt(scrollView, "scrollX", x);
        ObjectAnimator yTranslate = ObjectAnimator.ofInt(scrollView, "scrollY", y);
        AnimatorSet animators = new AnimatorSet();
        animators.setDuration(600);
        animators.playTogether(xTranslate, yTranslate);

        animators.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                checkY = false;
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });

        animators.start();
    }

    /**
     * Appends a digit before the ".00" suffix. From empty, pressing 5 gives "5.00" with the cursor
     * at 1. Pressing 3 then trims to "5" and sets "53.00" with the cursor at 2. Entries of 8
     * characters ("12345.00") are left alone, so at most five digits, up to 99999, get in. A
     * non-empty text shorter than 4 characters is also left unchanged.
     */
    public void onReleaseEdit(int primaryCode) {

        String str = editText.getText().toString().trim();

        if (str.length() < 8) {

            if (str.length() != 0) {

                if (str.length() >= 4) {

                    // insert the digit before the ".00" suffix
                    int cursor = str.length() - 2;
                    // Cuts ".00" off; the cursor index saved first lands just before the new
                    // suffix.
                    str = str.substring(0, str.length() - 3);
                    editText.setText(str + primaryCode + ".00");
                    editText.setSelection(cursor);

                }

            } else {
                editText.setText(str + primaryCode + ".00");
                editText.setSelection(str.length() + 1);
            }
        }

        Log.d("edit", "onRelease? primaryCode=" + primaryCode);
    }

    @Override
    public void onClick(View v) {

        // A fresh dialog is built on every click, but it is shown only in the two bid-online
        // cases. Its onClicked marks checkBrowser so that onResume returns to the results page.
        CustomDialogMoreInfo cdd = new CustomDialogMoreInfo(getActivity()) {
            @Override
            public void onClicked() {
                checkBrowser = true;
            }
        };

        switch (v.getId()) {

            case R.id.calBut1:
                onReleaseEdit(1);
                break;

            case R.id.calBut2:
                onReleaseEdit(2);
                break;

            case R.id.calBut3:
                onReleaseEdit(3);
                break;

            case R.id.calBut4:
                onReleaseEdit(4);
                break;

            case R.id.calBut5:
                onReleaseEdit(5);
                break;

            case R.id.calBut6:
                onReleaseEdit(6);
                break;

            case R.id.calBut7:
                onReleaseEdit(7);
                break;

            case R.id.calBut8:
                onReleaseEdit(8);
                break;

            case R.id.calBut9:
                onReleaseEdit(9);
                break;


            // Empties the entry.
            case R.id.calButClear: {
                String textString1 = editText.getText().toString();

                if (textString1.length() > 0) {
                    editText.setText("");
                }
            }
            break;

            // A zero is ignored on an empty entry, so the price never starts with a leading zero.
            case R.id.calBut0:
                if (editText.getText().toString().length() > 0)
                    onReleaseEdit(0);
                break;


            // Removes the last digit and rebuilds the suffix. "53.00" (length 5) becomes "5.00"
            // with the cursor at 1; "5.00" (length 4) clears the field.
            case R.id.calButBack: {

                String str = editText.getText().toString().trim();

                if (str.length() != 0) {

                    if (str.length() > 4) {


                        // length - 4 is the number of digits left after the removal, so the cursor
                        // lands before ".".
                        int cursor = str.length() - 4;
                        str = str.substring(0, str.length() - 4);
                        editText.setText(str + ".00");
                        editText.setSelection(cursor);

                    } else {
                        String textString2 = editText.getText().toString();

                        if (textString2.length() > 0) {
                            editText.setText("");
                        }


                    }
                }
            }
            break;

            case R.id.PrivateBuyerBidOnlineFee:

                // In the trade modes this text holds a fee amount instead, so the dialog opens
                // only while it reads "More info".
                if ("More info".equals(privateBuyerBidOnlineFeetext.getText().toString())) {
                    cdd.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    cdd.setCancelable(false);
                    cdd.show();
                }
                break;

            // The service column's text is not checked before the dialog is shown.
            case R.id.UsingMyServBidOnlineFee:

                cdd.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
                cdd.setCancelable(false);
                cdd.show();
                break;

        }

    }

    private boolean checker = false;


    /**
     * Recomputes every figure on the results page. After a calculate press it parses the price and
     * derives the vehicle cost and VAT-qualifying rows; otherwise it only refreshes premiums for
     * the stored price. It then writes fee and VAT texts for the selected source and buyer type,
     * and sums each column from the texts already on screen. So setpremium and the fee blocks must
     * run before the totals.
     */
    public void updatingCalculator() {

        // Without a calculate press, changing the flags and calling this method keeps the last
        // parsed price.
        if (calculateButtonClick) {

            calculateButtonClick = false;

            String hammerPrise;

            if (checkScreen) {
                // Requires a FragmentEnterPrise tagged "EnterPrise" to be attached; its entry uses
                // the same ".00" suffix format.
                FragmentEnterPrise fragmentEnterPrise = (FragmentEnterPrise) getActivity().getFragmentManager().findFragmentByTag("EnterPrise");
                String s = fragmentEnterPrise.editText.getText().toString().trim();
                // Strips the three-character ".00" suffix: "12345.00" becomes "12345".
                hammerPrise = s.substring(0, s.length() - 3);

            } else {

                String s = editText.getText().toString().trim();
                hammerPrise = s.substring(0, s.length() - 3);
            }

            // On a parse failure, setpremium is skipped and the code below reuses the previous
            // myNum.
            try {
                myNum = Integer.parseInt(hammerPrise);
                hamPrise = myNum;
                setpremium();
            } catch (NumberFormatException nfe) {
                System.out.println("Could not parse " + nfe);
            }

            // vehicle cost without VAT and the VAT part of it
            double vehicleCost = myNum / 1.2;
            double vat = vehicleCost * 0.2;

            // Example: myNum 12000 gives vehicleCost 10000.0 and vat 2000.0. myNum 1000 gives
            // 833.333... and 166.666...
            long vehicleCostWhole = (long) vehicleCost;

            long vatWhole = (long) vat;


            // From a price of 11 up, the VAT part (myNum / 6) is at least 1, so both log10 calls
            // are finite. Any price below 6 truncates vatWhole to 0, whose log10 is negative
            // infinity. Lower prices therefore get a fixed six decimals instead.
            if (myNum >= 11) {

                // Digit count of the whole part: for vat 2000, log10 is about 3.30, so 4 digits
                // and 6 - 4 = 2 decimals; vehicleCost 10000 gets 1 decimal. For myNum 1000 both
                // round to 3 decimals, giving 833.333 and 166.667, about six significant digits in
                // each case.
                int vatDigits = (int) (Math.log10(vatWhole) + 1);
                int vehicleCostDigits = (int) (Math.log10(vehicleCostWhole) + 1);

                vat = decimalsUtils(vat, 6 - vatDigits);
                vehicleCost = decimalsUtils(vehicleCost, 6 - vehicleCostDigits);
            } else {

                vat = decimalsUtils(vat, 6);
                vehicleCost = decimalsUtils(vehicleCost, 6);
            }

            Log.d("twenty", "val = " + vat);
            Log.d("twenty", "val = " + vehicleCost);


            // Double.toString keeps at least one decimal, so 10000 prints as "10000.0".
            String str = Double.toString(vehicleCost);
            String str2 = Double.toString(vat);

            // Both columns show the same vehicle cost and VAT-qualifying figures; only fees and
            // premiums differ between them.
            privateBuyerVarQalifyingText.setText("\u00A3 " + str2);
            privateBuyerVehicleCostText.setText("\u00A3 " + str);

            usingMyServiceVarQalifyingText.setText("\u00A3 " + str2);
            usingMyServiceVehicleCostText.setText("\u00A3 " + str);

        }
        else{
            setpremium();
        }

        // The four source and buyer blocks below are independent ifs. Each writes only when both
        // of its flags are set, and a later block overwrites texts written by an earlier one if
        // more than one matches.
        if (bca && privateBuyer) {
            privateBuyerAssuredFeeText.setText("\u00A3 51.0");
            privateBuyerBidOnlineFeetext.setText("More info");
            privateBuyerBidOnlineFeetext.setTextColor(Color.BLUE);
            privateBuyerV5Feetext.setText("\u00A3 26.0");
            privateBuyerFeesVatText.setText("\u00A3 0.0");

            usingMyServiceAssuredFeeText.setText("\u00A3 22.5");
            usingMyServiceFeesVatText.setText("\u00A3 12.5");
            usingMyServiceBidOnlineFeetext.setText("More info");
            usingMyServiceBidOnlineFeetext.setTextColor(Color.BLUE);
            usingMyServiceV5Feetext.setText("\u00A3 0.0");


            // Margin: no VAT on the direct purchase, while the service column's VAT row carries
            // its fees VAT.
            if (margin) {
                privateBuyerVATText.setText("\u00A3 0");
                usingMyServiceVAT.setText("\u00A3 12.5");
            }

            if (commercial) {

                // Example: myNum 5000 gives vat 1000.0 and serviceVat 1012.5, both rounded to one
                // decimal.
                double vat = (myNum * 0.2);
                double serviceVat = (vat + 12.5);

                vat = decimalsUtils(vat, 1);
                serviceVat = decimalsUtils(serviceVat, 1);

                String str1 = Double.toString(vat);
                String str2 = Double.toString(serviceVat);


                privateBuyerVATText.setText("\u00A3 " + str1);
                usingMyServiceVAT.setText("\u00A3 " + str2);

            }
        }

        if (manheim && privateBuyer) {

            privateBuyerAssuredFeeText.setText("\u00A3 42.0");
            privateBuyerBidOnlineFeetext.setText("More info");
            privateBuyerBidOnlineFeetext.setTextColor(Color.BLUE);
            privateBuyerV5Feetext.setText("\u00A3 26.0");
            privateBuyerFeesVatText.setText("\u00A3 0.0");

            usingMyServiceAssuredFeeText.setText("\u00A3 20.0");
            usingMyServiceFeesVatText.setText("\u00A3 11.5");
            usingMyServiceBidOnlineFeetext.setText("More info");
            usingMyServiceBidOnlineFeetext.setTextColor(Color.BLUE);
            usingMyServiceV5Feetext.setText("\u00A3 0.0");

            if (margin) {
                privateBuyerVATText.setText("\u00A3 0");
                usingMyServiceVAT.setText("\u00A3 11.5");
            }

            if (commercial) {

                // Here the price VAT is rounded before the fees VAT is added, and the sum is
                // rounded again.
                double vat = myNum * 0.2;
                vat = decimalsUtils(vat, 1);

                double serviceVat = vat + 11.5;
                serviceVat = decimalsUtils(serviceVat, 1);

                String str1 = Double.toString(vat);
                String str2 = Double.toString(serviceVat);


                privateBuyerVATText.setText("\u00A3 " + str1);
                usingMyServiceVAT.setText("\u00A3 " + str2);

            }
        }

        // Sets the untiered trade fees first; a tier flag then overwrites the assured fee, fees
        // VAT and VAT rows. With commercial set, the VAT row is rebuilt at the end from 20% of the
        // price plus the tier's fees VAT. When no tier is set, the first commercial result
        // remains.
        if (bca && tradeBuyer) {

            privateBuyerAssuredFeeText.setText("\u00A3 37.5");
            privateBuyerBidOnlineFeetext.setText("\u00A3 40.0");
            privateBuyerBidOnlineFeetext.setTextColor(Color.BLACK);
            privateBuyerV5Feetext.setText("\u00A3 0.0");
            privateBuyerFeesVatText.setText("\u00A3 15.5");

            if (commercial) {

                double vat = ((myNum * 0.2) + 15.5);
                long vatWhole = (long) vat;


                // Example: myNum 5000 gives vat 1015.5, whose whole part has 4 digits, so it
                // rounds to 2 decimals and stays 1015.5. Below 11 the unrounded double is printed
                // as is.
                if (myNum >= 11) {

                    int vatDigits = (int) (Math.log10(vatWhole) + 1);
                    vat = decimalsUtils(vat, 6 - vatDigits);
                }

                String str1 = Double.toString(vat);
                privateBuyerVATText.setText("\u00A3 " + str1);
            }

            if (margin) {
                privateBuyerVATText.setText("\u00A3 15.5");
            }

            if (bcaBlue) {
                privateBuyerAssuredFeeText.setText("\u00A3 37.5");
                privateBuyerFeesVatText.setText("\u00A3 15.5");

                privateBuyerVATText.setText("\u00A3 15.5");
            }

            if (bcaSilver) {
                privateBuyerAssuredFeeText.setText("\u00A3 32.5");
                privateBuyerFeesVatText.setText("\u00A3 14.5");

                privateBuyerVATText.setText("\u00A3 14.5");
            }

            if (bcaGold) {
                privateBuyerAssuredFeeText.setText("\u00A3 27.5");
                privateBuyerFeesVatText.setText("\u00A3 13.5");

                privateBuyerVATText.setText("\u00A3 13.5");
            }

            if (bcaPlatinum) {
                privateBuyerAssuredFeeText.setText("\u00A3 22.5");
                privateBuyerFeesVatText.setText("\u00A3 12.5");

                privateBuyerVATText.setText("\u00A3 12.5");
            }

            if (bcaBlack) {
                privateBuyerAssuredFeeText.setText("\u00A3 17.5");
                privateBuyerFeesVatText.setText("\u00A3 11.5");

                privateBuyerVATText.setText("\u00A3 11.5");
            }

            if (commercial) {

                if (bcaBlue) {

                    double vat = ((myNum * 0.2) + 15.5);

                    vat = decimalsUtils(vat, 1);

                    String str1 = Double.toString(vat);
                    privateBuyerVATText.setText("\u00A3 " + str1);
                }

                if (bcaSilver) {
                    double vat = ((myNum * 0.2) + 14.5);

                    vat = decimalsUtils(vat, 1);

                    String str1 = Double.toString(vat);
                    privateBuyerVATText.setText("\u00A3 " + str1);
                }

                if (bcaGold) {
                    double vat = ((myNum * 0.2) + 13.5);

                    vat = decimalsUtils(vat, 1);

                    String str1 = Double.toString(vat);
                    privateBuyerVATText.setText("\u00A3 " + str1);
                }

                if (bcaPlatinum) {
                    double vat = ((myNum * 0.2) + 12.5);

                    vat = decimalsUtils(vat, 1);

                    String str1 = Double.toString(vat);
                    privateBuyerVATText.setText("\u00A3 " + str1);
                }

                if (bcaBlack) {
                    double vat = (((myNum * 0.2) + 11.5));

                    vat = decimalsUtils(vat, 1);

                    String str1 = Double.toString(vat);
                    privateBuyerVATText.setText("\u00A3 " + str1);
                }
            }
        }


        // Same override pattern for the other source's trade fees. Here the tier flags also change
        // the bid-online fee, and the untiered V5 fee prints as "£ 0".
        if (manheim && tradeBuyer) {
            privateBuyerAssuredFeeText.setText("\u00A3 35.0");
            privateBuyerBidOnlineFeetext.setText("\u00A3 49.0");
            privateBuyerBidOnlineFeetext.setTextColor(Color.BLACK);
            privateBuyerV5Feetext.setText("\u00A3 0");
            privateBuyerFeesVatText.setText("\u00A3 16.8");

            if (commercial) {
                double vat = ((myNum * 0.2) + 16.8);

                vat = decimalsUtils(vat, 1);
                String str1 = Double.toString(vat);

                privateBuyerVATText.setText("\u00A3 " + str1);
            }

            if (margin) {
                privateBuyerVATText.setText("\u00A3 16.8");
            }

            if (manheimAdvantage) {
                privateBuyerBidOnlineFeetext.setText("\u00A3 45.0");
                privateBuyerBidOnlineFeetext.setTextColor(Color.BLACK);
                privateBuyerFeesVatText.setText("\u00A3 16.0");

                privateBuyerVATText.setText("\u00A3 16.0");
            }

            if (manheimClub) {
                privateBuyerAssuredFeeText.setText("\u00A3 30.0");
                privateBuyerBidOnlineFeetext.setText("\u00A3 42.5");
                privateBuyerBidOnlineFeetext.setTextColor(Color.BLACK);
                privateBuyerFeesVatText.setText("\u00A3 14.5");

                privateBuyerVATText.setText("\u00A3 14.5");
            }

            if (manheimClubPlus) {
                privateBuyerAssuredFeeText.setText("\u00A3 25.0");
                privateBuyerBidOnlineFeetext.setText("\u00A3 40.0");
                privateBuyerBidOnlineFeetext.setTextColor(Color.BLACK);
                privateBuyerFeesVatText.setText("\u00A3 13.0");

                privateBuyerVATText.setText("\u00A3 13.0");
            }

            if (manheimPremier) {
                privateBuyerAssuredFeeText.setText("\u00A3 20.0");
                privateBuyerBidOnlineFeetext.setText("\u00A3 37.5");
                privateBuyerBidOnlineFeetext.setTextColor(Color.BLACK);
                privateBuyerFeesVatText.setText("\u00A3 11.5");

                privateBuyerVATText.setText("\u00A3 11.5");
            }

            if (manheimPremierPlus) {
                privateBuyerAssuredFeeText.setText("\u00A3 15.0");
                privateBuyerBidOnlineFeetext.setText("\u00A3 35.0");
                privateBuyerBidOnlineFeetext.setTextColor(Color.BLACK);
                privateBuyerFeesVatText.setText("\u00A3 10.0");

                privateBuyerVATText.setText("\u00A3 10.0");
            }

            if (commercial) {

                if (manheimAdvantage) {
                    double vat = (16.0 + ((myNum * 0.2)));

                    vat = decimalsUtils(vat, 1);
                    String str1 = Double.toString(vat);
                    privateBuyerVATText.setText("\u00A3 " + str1);
                }

                if (manheimClub) {
                    double vat = (14.5 + ((myNum * 0.2)));

                    vat = decimalsUtils(vat, 1);
                    String str1 = Double.toString(vat);
                    privateBuyerVATText.setText("\u00A3 " + str1);
                }

                if (manheimClubPlus) {
                    double vat = (13.0 + ((myNum * 0.2)));

                    vat = decimalsUtils(vat, 1);
                    String str1 = Double.toString(vat);
                    privateBuyerVATText.setText("\u00A3 " + str1);
                }

                if (manheimPremier) {
                    double vat = (11.5 + ((myNum * 0.2)));

                    vat = decimalsUtils(vat, 1);
                    String str1 = Double.toString(vat);
                    privateBuyerVATText.setText("\u00A3 " + str1);
                }

                if (manheimPremierPlus) {
                    double vat = (10 + ((myNum * 0.2)));

                    vat = decimalsUtils(vat, 1);
                    String str1 = Double.toString(vat);
                    privateBuyerVATText.setText("\u00A3 " + str1);
                }

            }

        }

        // Qualifying total: the visible texts are joined and every number in them is summed. "More
        // info" and "N/A" contain no digits, so they add nothing. The vehicle cost and
        // VAT-qualifying rows hold whatever the last calculate press wrote.
        if (qualifying) {
            double totalSum;
            String totaltext = privateBuyerVehicleCostText.getText().toString() + privateBuyerVarQalifyingText.getText().toString() +
                    privateBuyerPremiumtext.getText().toString() + privateBuyerAssuredFeeText.getText().toString()
                    + privateBuyerBidOnlineFeetext.getText().toString() + privateBuyerV5Feetext.getText().toString() +
                    privateBuyerFeesVatText.getText().toString();

            totalSum = getDoubleFromString(totaltext);
            totalSum = decimalsUtils(totalSum, 1);
            privateBuyerTotalText.setText("\u00A3 " + totalSum);


            double totalSumMyServ;
            String totaltextMyServ = usingMyServiceVehicleCostText.getText().toString() + usingMyServiceVarQalifyingText.getText().toString()
                    + usingMyServicePremiumtext.getText().toString()
                    + usingMyServiceAssuredFeeText.getText().toString() + usingMyServiceBidOnlineFeetext.getText().toString() +
                    usingMyServiceV5Feetext.getText().toString() + usingMyServiceFeesVatText.getText().toString();

            totalSumMyServ = getDoubleFromString(totaltextMyServ);

            // Private-buyer modes add a fixed service amount (40.0 or 37.5) to the service column;
            // for trade buyers the service total text is not rewritten here.
            if (bca && privateBuyer) {
                totalSumMyServ += 40.0;
                totalSumMyServ = decimalsUtils(totalSumMyServ, 1);
                usingMyServiceTotalText.setText("\u00A3 " + totalSumMyServ);
            }

            if (manheim && privateBuyer) {
                totalSumMyServ += 37.5;
                totalSumMyServ = decimalsUtils(totalSumMyServ, 1);
                usingMyServiceTotalText.setText("\u00A3 " + totalSumMyServ);
            }

        } else {

            // Commercial or margin total: the VAT row replaces the vehicle cost rows, and the
            // fees-VAT row is left out because in these modes the VAT row already carries that
            // amount. Example: "£ 1000.0" + premium + "£ 51.0" + "More info" + "£ 26.0" sums to
            // 1077.0 plus the premium.
            double privateBuyerTotalSum;

            String privateBuyertotaltext = privateBuyerVATText.getText().toString() + privateBuyerPremiumtext.getText().toString() +
                    privateBuyerAssuredFeeText.getText().toString()
                    + privateBuyerBidOnlineFeetext.getText().toString() + privateBuyerV5Feetext.getText().toString();

            privateBuyerTotalSum = getDoubleFromString(privateBuyertotaltext);

            privateBuyerTotalSum = decimalsUtils(privateBuyerTotalSum, 1);
            privateBuyerTotalText.setText("\u00A3 " + privateBuyerTotalSum);


            double usingMyServTotalSum;
            String usingMyServtotaltext = usingMyServiceVAT.getText().toString() + usingMyServicePremiumtext.getText().toString()
                    + usingMyServiceAssuredFeeText.getText().toString() + usingMyServiceBidOnlineFeetext.getText().toString() +
                    usingMyServiceV5Feetext.getText().toString();

            usingMyServTotalSum = getDoubleFromString(usingMyServtotaltext);

            if (bca && privateBuyer) {
                usingMyServTotalSum += 40.0;
                usingMyServTotalSum = decimalsUtils(usingMyServTotalSum, 1);
                usingMyServiceTotalText.setText("\u00A3 " + usingMyServTotalSum);
            }

            if (manheim && privateBuyer) {
                usingMyServTotalSum += 37.5;
                usingMyServTotalSum = decimalsUtils(usingMyServTotalSum, 1);
                usingMyServiceTotalText.setText("\u00A3 " + usingMyServTotalSum);
            }
        }
    }


    /**
     * Clears all five tier flags, then sets the one named by s. A label matching none leaves every
     * tier off, so the untiered trade fees and premiums apply.
     */
    public void checkBcaCard(String s) {
        bcaBlack = false;
        bcaGold = false;
        bcaSilver = false;
        bcaPlatinum = false;
        bcaBlue = false;

        if (s == "Blue") {
            bcaBlue = true;
        }

        if (s == "Silver") {
            bcaSilver = true;
        }

        if (s == "Gold") {
            bcaGold = true;
        }

        if (s == "Platinum") {
            bcaPlatinum = true;
        }

        if (s == "Black") {
            bcaBlack = true;
        }
    }

    /**
     * Clears the three VAT flags and sets at most one. updatingCalculator chooses the qualifying
     * total only when qualifying is set, and the other total formula otherwise, including when
     * none is set.
     */
    public void checkVat(String s) {
        commercial = false;
        margin = false;
        qualifying = false;

        if (s == "Qualifying") {
            qualifying = true;
        }
        if (s == "Margin") {
            margin = true;
        }
        if (s == "Commercial") {
            commercial = true;
        }
    }

    /**
     * Same reset-then-set pattern as checkBcaCard, for the five tiers of the other source; the
     * labels include "Club +" and "Premier +" with a space before the plus.
     */
    public void checkManheimCard(String s) {
        manheimAdvantage = false;
        manheimClub = false;
        manheimClubPlus = false;
        manheimPremier = false;
        manheimPremierPlus = false;
        if (s == "Advantage") {
            manheimAdvantage = true;
        }
        if (s == "Club") {
            manheimClub = true;
        }
        if (s == "Club +") {
            manheimClubPlus = true;
        }
        if (s == "Premier") {
            manheimPremier = true;
        }
        if (s == "Premier +") {
            manheimPremierPlus = true;
        }
    }


    /**
     * Starting state: a private buyer, the bca source, commercial VAT and no tier. These must be
     * set before updatingCalculator or setpremium read them.
     */
    public boolean privateBuyer = true;
    public boolean tradeBuyer = false;

    public boolean bca = true;
    public boolean manheim = false;

    public boolean bcaBlue = false;
    public boolean bcaSilver = false;

    public boolean bcaGold = false;
    public boolean bcaPlatinum = false;
    public boolean bcaBlack = false;

    public boolean manheimAdvantage = false;
    public boolean manheimClub = false;

    public boolean manheimClubPlus = false;
    public boolean manheimPremier = false;
    public boolean manheimPremierPlus = false;

    public boolean commercial = true;

    public boolean margin = false;
    public boolean qualifying = false;

    /**
     * One-shot signal from the calculate listener; updatingCalculator clears it after reparsing
     * the price.
     */
    public boolean calculateButtonClick = false;
    public boolean checkVatType = false;

    public boolean calculateButtonClickForQal = false;
    public boolean calculateButtonClickForPrivateBuyer = false;

    final Handler handler = new Handler();


    private boolean checkEnd = false;

    // Loads the premium tables from the assets on a background thread; calculate is disabled meanwhile
    public void fileReader() {

        // Disables calculate on the UI thread, reads every table, then re-enables it on the UI
        // thread. getActivity() is called from this thread throughout, so the fragment has to stay
        // attached until the load ends.
        Thread t = new Thread(new Runnable() {
            public void run() {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // On large screens the calculate button that gets disabled belongs to the
                        // EnterPrise fragment.
                        if (checkScreen) {

                            FragmentEnterPrise fragmentEnterPrise = (FragmentEnterPrise) getActivity().getFragmentManager().findFragmentByTag("EnterPrise");
                            fragmentEnterPrise.calculate.setEnabled(false);
                        } else {
                            calculate.setEnabled(false);
                        }
                    }
                });

                Scanner s1 = null;
                Scanner s2 = null;
                Scanner s3 = null;
                Scanner s4 = null;
                Scanner s5 = null;
                Scanner s6 = null;
                Scanner s7 = null;
                Scanner s8 = null;
                Scanner s9 = null;
                Scanner s10 = null;
                Scanner s11 = null;
                Scanner s12 = null;
                Scanner s13 = null;

                AssetManager am = getActivity().getAssets();

                try {

                    // Each asset is a whitespace-separated list of integers; the n-th value in
                    // every file belongs to the band starting at from[n].
                    s1 = new Scanner(am.open("From.txt"));
                    s2 = new Scanner(getActivity().getAssets().open("BcaPrivate.txt"));

                    s3 = new Scanner(getActivity().getAssets().open("ManheimPrivate.txt"));
                    s4 = new Scanner(getActivity().getAssets().open("Platinum.txt"));
                    s5 = new Scanner(getActivity().getAssets().open("Premier.txt"));
                    s6 = new Scanner(getActivity().getAssets().open("Advantage.txt"));
                    s7 = new Scanner(getActivity().getAssets().open("Black.txt"));
                    s8 = new Scanner(getActivity().getAssets().open("Blue.txt"));
                    s9 = new Scanner(getActivity().getAssets().open("Club.txt"));
                    s10 = new Scanner(getActivity().getAssets().open("ClubPlus.txt"));
                    s11 = new Scanner(getActivity().getAssets().open("Gold.txt"));
                    s12 = new Scanner(getActivity().getAssets().open("PremierPlus.txt"));
                    s13 = new Scanner(getActivity().getAssets().open("Silver.txt"));

                } catch (IOException e) {
                    e.printStackTrace();
                }


                int i = 0;
                int k = 0;
                int f = 0;


                // Reading stops at the first token that is not an int; any slots not filled keep
                // their default 0.
                while (s1.hasNextInt()) {

                    from[i] = s1.nextInt();
                    i++;
                }

                while (s3.hasNextInt()) {

                    manheimPrivate[f] = s3.nextInt();
                    f++;
                }

                while (s2.hasNextInt()) {
                    bcaPrivate[k] = s2.nextInt();
                    k++;
                }

                int l = 0;

                while (s5.hasNextInt()) {
                    manheimPrivatePremier[l] = s5.nextInt();
                    l++;
                }

                int m = 0;

                while (s4.hasNextInt()) {
                    bcaPrivatePlatinum[m] = s4.nextInt();
                    m++;
                }

                int n = 0;

                while (s6.hasNextInt()) {
                    advantage[n] = s6.nextInt();
                    n++;
                }

                int o = 0;

                while (s7.hasNextInt()) {
                    black[o] = s7.nextInt();
                    o++;
                }

                int p = 0;

                while (s8.hasNextInt()) {
                    blue[p] = s8.nextInt();
                    p++;
                }

                int q = 0;

                while (s9.hasNextInt()) {
                    club[q] = s9.nextInt();
                    q++;
                }

                int r = 0;

                while (s11.hasNextInt()) {
                    gold[r] = s11.nextInt();
                    r++;
                }

                int v = 0;

                while (s12.hasNextInt()) {
                    premierPlus[v] = s12.nextInt();
                    v++;
                }

                int w = 0;

                while (s13.hasNextInt()) {
                    silver[w] = s13.nextInt();
                    w++;
                }

                int e = 0;

                while (s10.hasNextInt()) {
                    clubPlus[e] = s10.nextInt();
                    e++;
                }
                // Closing each Scanner also closes the asset stream it wraps.
                for (Scanner scanner : new Scanner[]{s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12, s13}) {
                    scanner.close();
                }
                for (int x : from) {
                    Log.d("arr", "x:" + x);
                }

                for (int x : manheimPrivate) {
                    Log.d("arr", "x:" + x);
                }

                for (int x : bcaPrivate) {
                    Log.d("arr", "x:" + x);
                }

                Log.d("sad", "asda");

                // Re-enables whichever calculate button was disabled at the start.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (checkScreen) {

                            FragmentEnterPrise fragmentEnterPrise = (FragmentEnterPrise) getActivity().getFragmentManager().findFragmentByTag("EnterPrise");
                            fragmentEnterPrise.calculate.setEnabled(true);

                        } else {
                            calculate.setEnabled(true);
                        }

                    }
                });
            }
        });

        t.start();
    }

    /**
     * Finds the price band by a linear scan and writes premiums into both columns. For bca, the
     * private column uses bcaPrivate and the service column bcaPrivatePlatinum; for manheim they
     * are manheimPrivate and manheimPrivatePremier. A trade tier then overwrites the private
     * column with its own table. Bands 0 to 406 are checked here; band 407 and out-of-range prices
     * follow the loop.
     */
    public void setpremium() {

        for (int i = 0; i < 408; i++) {
            // Index 407 has no upper neighbour, so it is skipped here to keep from[i + 1] in
            // range.
            if (i != 407) {
                // Example: if from[5] were 1000 and from[6] 1100, a price of 1050 would select
                // index 5 in every table.
                if (hamPrise >= from[i] && hamPrise < from[i + 1]) {

                    if (bca && privateBuyer || bca && tradeBuyer) {
                        String str = Integer.toString(bcaPrivate[i]);
                        String str1 = Integer.toString(bcaPrivatePlatinum[i]);

                        privateBuyerPremiumtext.setText("\u00A3 " + str + ".0");
                        usingMyServicePremiumtext.setText("\u00A3 " + str1 + ".0");
                    }

                    if (manheim && privateBuyer || manheim && tradeBuyer) {
                        String str2 = Integer.toString(manheimPrivate[i]);
                        String str3 = Integer.toString(manheimPrivatePremier[i]);

                        privateBuyerPremiumtext.setText("\u00A3 " + str2 + ".0");
                        usingMyServicePremiumtext.setText("\u00A3 " + str3 + ".0");

                    }


                    // Applies only to trade buyers with a VAT type set; the platinum tier reuses
                    // bcaPrivatePlatinum, the same table the service column uses.
                    if (bca && tradeBuyer && margin || bca && tradeBuyer && commercial || bca && tradeBuyer && qualifying) {
                        if (bcaBlue) {

                            String str4 = Integer.toString(blue[i]);
                            privateBuyerPremiumtext.setText("\u00A3 " + str4 + ".0");
                        }

                        if (bcaSilver) {
                            String str4 = Integer.toString(silver[i]);

                            privateBuyerPremiumtext.setText("\u00A3 " + str4 + ".0");
                        }

                        if (bcaGold) {
                            String str4 = Integer.toString(gold[i]);

                            privateBuyerPremiumtext.setText("\u00A3 " + str4 + ".0");
                        }

                        if (bcaPlatinum) {
                            String str4 = Integer.toString(bcaPrivatePlatinum[i]);

                            privateBuyerPremiumtext.setText("\u00A3 " + str4 + ".0");
                        }

                        if (bcaBlack) {
                            String str4 = Integer.toString(black[i]);
                            privateBuyerPremiumtext.setText("\u00A3 " + str4 + ".0");
                        }

                    }

                    if (manheim && tradeBuyer && margin || manheim && tradeBuyer && commercial || manheim && tradeBuyer && qualifying) {

                        if (manheimAdvantage) {
                            String str5 = Integer.toString(advantage[i]);
                            privateBuyerPremiumtext.setText("\u00A3 " + str5 + ".0");
                        }

                        if (manheimClub) {
                            String str5 = Integer.toString(club[i]);
                            privateBuyerPremiumtext.setText("\u00A3 " + str5 + ".0");
                        }

                        if (manheimClubPlus) {
                            String str5 = Integer.toString(clubPlus[i]);
                            privateBuyerPremiumtext.setText("\u00A3 " + str5 + ".0");

                        }

                        if (manheimPremier) {
                            String str5 = Integer.toString(manheimPrivatePremier[i]);
                            privateBuyerPremiumtext.setText("\u00A3 " + str5 + ".0");
                        }

                        if (manheimPremierPlus) {
                            String str5 = Integer.toString(premierPlus[i]);
                            privateBuyerPremiumtext.setText("\u00A3 " + str5 + ".0");
                        }
                    }
                }
            }
        }

        // Top band runs from from[407] up to 99999. The untiered columns use fixed amounts written
        // here rather than entry 407, while tiers still read entry 407. Prices of 100000 or more
        // match no branch and leave the premium texts as they were.
        if (hamPrise >= from[407] && hamPrise < 100000) {

            if (bca && privateBuyer || bca && tradeBuyer) {
                privateBuyerPremiumtext.setText("\u00A3 " + 2759 + ".0");
                usingMyServicePremiumtext.setText("\u00A3 " + 933 + ".0");
            }

            if (manheim && privateBuyer || manheim && tradeBuyer) {
                privateBuyerPremiumtext.setText("\u00A3 " + 1350 + ".0");
                usingMyServicePremiumtext.setText("\u00A3 " + 908 + ".0");

            }


            if (bca && tradeBuyer && margin || bca && tradeBuyer && commercial || bca && tradeBuyer && qualifying) {
                if (bcaBlue) {

                    String str4 = Integer.toString(blue[407]);
                    privateBuyerPremiumtext.setText("\u00A3 " + str4 + ".0");
                }

                if (bcaSilver) {
                    String str4 = Integer.toString(silver[407]);

                    privateBuyerPremiumtext.setText("\u00A3 " + str4 + ".0");
                }

                if (bcaGold) {
                    String str4 = Integer.toString(gold[407]);

                    privateBuyerPremiumtext.setText("\u00A3 " + str4 + ".0");
                }

                if (bcaPlatinum) {
                    String str4 = Integer.toString(bcaPrivatePlatinum[407]);

                    privateBuyerPremiumtext.setText("\u00A3 " + str4 + ".0");
                }

                if (bcaBlack) {
                    String str4 = Integer.toString(black[407]);
                    privateBuyerPremiumtext.setText("\u00A3 " + str4 + ".0");
                }

            }

            if (manheim && tradeBuyer && margin || manheim && tradeBuyer && commercial || manheim && tradeBuyer && qualifying) {

                if (manheimAdvantage) {
                    String str5 = Integer.toString(advantage[407]);
                    privateBuyerPremiumtext.setText("\u00A3 " + str5 + ".0");
                }

                if (manheimClub) {
                    String str5 = Integer.toString(club[407]);
                    privateBuyerPremiumtext.setText("\u00A3 " + str5 + ".0");
                }

                if (manheimClubPlus) {
                    String str5 = Integer.toString(clubPlus[407]);
                    privateBuyerPremiumtext.setText("\u00A3 " + str5 + ".0");

                }

                if (manheimPremier) {
                    String str5 = Integer.toString(manheimPrivatePremier[407]);
                    privateBuyerPremiumtext.setText("\u00A3 " + str5 + ".0");
                }

                if (manheimPremierPlus) {
                    String str5 = Integer.toString(premierPlus[407]);
                    privateBuyerPremiumtext.setText("\u00A3 " + str5 + ".0");
                }
            }
        }


        // Checked last, so it overrides any band found for prices below 11. The totals then get
        // nothing from the premium rows, since "N/A" has no digits.
        if (hamPrise < 11) {
            privateBuyerPremiumtext.setText("N/A");
            usingMyServicePremiumtext.setText("N/A");
        }
    }


    /**
     * Sums every run of digits and dots in s, so "£ 1000.0£ 51.0" gives 1051.0. Signs, commas and
     * letters act as separators, and a string with no digits gives 0.
     */
    public double getDoubleFromString(String s) {
        double sum = 0;
        Matcher matcher = Pattern.compile("(?!=\\d\\.\\d\\.)([\\d.]+)").matcher(s);

        while (matcher.find()) {
            sum += Double.parseDouble(matcher.group(1));
            System.out.println(sum);
        }

        return sum;
    }

    /**
     * Rounds half up at the given scale; a negative scale rounds to tens, hundreds and so on. new
     * BigDecimal(double) keeps the exact binary value, so halves are judged on that value: 0.15 is
     * stored just below 0.15 and rounds to 0.1.
     */
    public double decimalsUtils(double value, int numberOfDigitsAfterDecimalPoint) {
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(numberOfDigitsAfterDecimalPoint,
                BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Pages the scroll view on vertical swipes of more than 100 px from the gesture start. Up from
     * the results page (y == pageHeight) goes to 2 * pageHeight. Down from the results page, or
     * from anywhere while the service layout is hidden, returns to the entry page. Down from the
     * recorded lower offset returns to pageHeight. Comparisons use exact offsets, so a partly
     * scrolled view does not page. Always returns false.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // checkY was set by the previous upward swipe, so the offset reached then becomes
        // scrollViewHeight, the lower stop.
        if (checkY) {
            // Read at the start of the call after the swipe, so it captures wherever the scroll,
            // possibly still animating, has reached by then.
            scrollViewHeight = scrollView.getScrollY();
        }

        checkY = false;
        int y = scrollView.getScrollY();
        Log.d("qweqwe", scrollViewHeight + "");

        // Threshold in pixels of finger travel measured from the gesture's first down event, not
        // from the previous move.
        int sensitivity = 100;


        if (e1 != null) {
            if (e2 != null) {
                // Finger moved up. onScroll fires many times during one drag, so once past 100 px
                // each later call repeats this branch and starts another scrollTo, and checkY
                // keeps being set again.
                if (e1.getY() - e2.getY() > sensitivity) {

                    if (y == pageHeight && checkVisibleUseMyLayout) {
                        scrollTo(0, pageHeight + pageHeight);
                    }

                    checkY = true;
                }

                if (e2.getY() - e1.getY() > sensitivity) {


                    // The && binds first, so this reads as (at the results page and layout
                    // visible) or (layout hidden). Example: pageHeight 1660, y 1660, finger down
                    // 150 px, giving scrollTo(0, 0) and clearing the two calculate flags.
                    if (y == pageHeight && checkVisibleUseMyLayout || !checkVisibleUseMyLayout) {
                        scrollTo(0, 0);
                        calculateButtonClickForQal = false;
                        calculateButtonClickForPrivateBuyer = false;
                    }

                    // A scrollViewHeight of 0 means no lower stop has been recorded yet.
                    if (y == scrollViewHeight && scrollViewHeight != 0 && checkVisibleUseMyLayout) {
                        // Only an exact match with the recorded stop pages back up to the results
                        // page.
                        scrollTo(0, pageHeight);
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {


    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }



}
