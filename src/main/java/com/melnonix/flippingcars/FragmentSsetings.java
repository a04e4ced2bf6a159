/*
 * Shows the buyer-type and card settings panel and writes each choice straight into the results
 * fragment found by the tag Results, which is then asked to recalculate. onCreateView seeds the
 * radio buttons from that fragment's flags and captures a height for its scroll child. onClick
 * then changes those flags, relabels results and resizes its scroll child; on large screens it
 * takes a shorter path that leaves scrolling and height alone. The card and vat chooser fragments
 * are pushed on top through the back stack, and the host learns through TransitionListener when
 * this panel's own slide animation ends.
 */
package com.melnonix.flippingcars;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FragmentSsetings extends Fragment implements View.OnClickListener {

    /**
     * Callbacks that onCreateAnimator forwards one for one from the animator of each transition of
     * this panel; MainActivity uses only the end callback, to release its menu lock.
     */
    public interface TransitionListener {

        public void onTransitionStarted();


        public void onTransitionCancel();


        public void onTransitionEnded();


        public void onTransitionRepeated();
    }

    FragmentTransaction fTrans;
    /**
     * The three chooser fragments are built again in every onCreateView, so a chooser pushed from
     * an earlier view is a different instance from the one held here now.
     */
    FragmentSelectCard fragmentSelectCard;
    FragmentSelectVat fragmentSelectVat;
    FragmentSelectCardManheim fragmentSelectCardManheim;

    RadioButton tglPrivateBuyer, tglTradeBuyer, tglBca, tglManheim;
    LinearLayout butSelectCard, butSelectVat;
    TextView textSelectVat, textSelectCard;
    Button butContinue;
    /**
     * Copied from the host in onCreateView and used to pick the branch of onClick and
     * onPrepareOptionsMenu; it stays false until the view is first built.
     */
    boolean checkScreen;
    LinearLayout layoutOver;

    /**
     * anim plays on the card row once a trade buyer is confirmed, and animLayout plays on the
     * overlay each time the view is built.
     */
    Animation anim = null;
    Animation animback = null;

    Animation animLayout = null;
    Animation animLayoutBack = null;
    /**
     * Defaults shown until a chooser or a tier change writes a new value through setTextCard,
     * setTextVat or onClick.
     */
    String card = "Select Card";
    String vat = "Commercial";
    LinearLayout cardLayout, auctionHouse;

    /**
     * Height given back to the results scroll child when a private buyer is picked and results is
     * not qualifying; on the posted path it keeps its previous value (0 on a new instance) until
     * the runnable runs.
     */
    int heightNew;

    /**
     * May be null, and then onCreateAnimator attaches no listener at all.
     */
    private TransitionListener mListener;

    /**
     * Inflates the animator passed through setCustomAnimations and returns null when nextAnim is
     * 0, which leaves that change unanimated. The listener is attached only if mListener is set
     * when the animator is built, but each callback reads the field when it fires, so a listener
     * swapped in later still gets the events. Both the slide in on add and the slide out on pop
     * end in onTransitionEnded.
     */
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim ) {
        Animator animator = null;
        if( nextAnim != 0 ) {
            animator = AnimatorInflater.loadAnimator(getActivity(), nextAnim);
            if(mListener != null){
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mListener.onTransitionStarted();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mListener.onTransitionEnded();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        mListener.onTransitionCancel();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        mListener.onTransitionRepeated();
                    }
                });
            }
        }
        return animator;
    }

    /**
     * Must be set before the transaction that shows the panel, because onCreateAnimator decides
     * whether to attach a listener when the animator is made.
     */
    public void setTransitionListener(TransitionListener listener){
        this.mListener = listener;
    }

    /**
     * Hides the soft keyboard of whatever view holds focus so it does not cover the panel, then
     * binds views and listeners. The host must be MainActivity and a fragment tagged Results must
     * already be added, because both are cast and read directly.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.ssetings_fragment, container, false);

        InputMethodManager inputManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getActivity().getCurrentFocus();
        if (v != null)
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        MainActivity activity = (MainActivity) getActivity();
        checkScreen = activity.isLargeScreen();
        Log.d("ss",checkScreen+"");

        textSelectVat = (TextView) view.findViewById(R.id.textSelectVat);
        textSelectCard = (TextView) view.findViewById(R.id.textSelectCard);
        butContinue = (Button) view.findViewById(R.id.butContinue);
        butContinue.setOnClickListener(this);

        // Its flags seed the radio buttons below; the same lookup is repeated in onClick, in the
        // dialog callback and in the posted runnable rather than kept in a field.
        FragmentsResults fragmentsResults = ((FragmentsResults) getActivity().getFragmentManager().findFragmentByTag("Results"));

        // The buttons show the choices held by results, which outlive this view; their own saved
        // state is off in the layout. onClick keeps each pair exclusive by unchecking the partner
        // itself.
        tglPrivateBuyer = (RadioButton) view.findViewById(R.id.butPrivateBuyer);
        // setChecked does not fire the click listener, so seeding the buttons changes no results
        // state and triggers no recalculation.
        tglPrivateBuyer.setChecked(fragmentsResults.privateBuyer);
        tglPrivateBuyer.setOnClickListener(this);
        tglTradeBuyer = (RadioButton) view.findViewById(R.id.butTradeBuyer);
        tglTradeBuyer.setChecked(fragmentsResults.tradeBuyer);
        tglTradeBuyer.setOnClickListener(this);
        tglBca = (RadioButton) view.findViewById(R.id.butBca);
        tglBca.setChecked(fragmentsResults.bca);
        tglBca.setOnClickListener(this);
        tglManheim = (RadioButton) view.findViewById(R.id.butManheim);
        tglManheim.setChecked(fragmentsResults.manheim);
        tglManheim.setOnClickListener(this);

        layoutOver = (LinearLayout) view.findViewById(R.id.layoutOverSsetings);
        cardLayout = (LinearLayout) view.findViewById(R.id.layoutCardLevel);
        auctionHouse = (LinearLayout)view.findViewById(R.id.linearLayoutAuctionHouse);

        // On large screens the auction-house row gets new params that pin it to the parent's left
        // edge. The new params replace any margins or rules set in XML, and they only apply if the
        // parent is a RelativeLayout.
        if (checkScreen){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);

            auctionHouse.setLayoutParams(params);
        }

        butSelectCard = (LinearLayout) view.findViewById(R.id.butSelectCard);
        butSelectCard.setOnClickListener(this);
        butSelectVat = (LinearLayout) view.findViewById(R.id.butSelectVatType);
        butSelectVat.setOnClickListener(this);

        // Fresh chooser instances each time the view is built; onClick adds them on top in
        // frgmCont.
        fragmentSelectCardManheim = new FragmentSelectCardManheim();
        fragmentSelectCard = new FragmentSelectCard();
        fragmentSelectVat = new FragmentSelectVat();

        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha);
        animback = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_back);
        animLayout = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_for_layout);
        animLayoutBack = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_for_layout_back);

        // The overlay fades in every time the view is built, including when the panel is shown
        // again after being popped.
        layoutOver.startAnimation(animLayout);

        // firstrunning is true only on the first small-screen launch, or when a recreated activity
        // restores this panel. The flag is cleared here, so every later open copies height1
        // directly.
        if (!((MainActivity) getActivity()).firstrunning) {
            heightNew = fragmentsResults.height1;
            Log.d("qqqq"," "+heightNew);
        } else {
            ((MainActivity) getActivity()).firstrunning = false;
            // On first run the results layout is not measured yet, so read its height once it is laid out
            fragmentsResults.secondScrollChild.post(new Runnable() {
                @Override
                public void run() {
                    // The lookup runs again inside the runnable, so the fragment must still be
                    // attached to an activity when the posted work runs.
                    FragmentsResults fragmentsResults = ((FragmentsResults) getActivity().getFragmentManager().findFragmentByTag("Results"));
                    // getHeight gives the laid-out height in pixels, and it replaces whatever
                    // heightNew held; a private-buyer tap before this runs uses the older value.
                    heightNew = fragmentsResults.secondScrollChild.getHeight();
                    Log.d("qwe", " " + heightNew);

                }
            });
        }

        return view;
    }

    /**
     * The card-level row is visible only for a trade buyer. The selector texts come from card and
     * vat, which outlive the view; the radio buttons take the choices held by results in
     * onCreateView.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (tglPrivateBuyer.isChecked()) {
            cardLayout.setVisibility(View.GONE);
        } else {
            cardLayout.setVisibility(View.VISIBLE);
        }
        textSelectVat.setText(vat);
        textSelectCard.setText(card);

    }

    /**
     * Every tap is handled against the results fragment looked up by tag. Tier taps set one
     * results flag and clear the other, then clear both tiers' card choices and reset the card
     * label, so no card stays selected across a tier change. Buyer taps switch the radio pair at
     * once, but for a trade buyer the results change waits for the dialog's action.
     */
    @Override
    public void onClick(View v) {
        // Small screens: this branch also scrolls results and resizes its scroll child. The
        // large-screen branch after else runs the same steps without them.
        if (!checkScreen) {
            FragmentsResults fragmentsResults = ((FragmentsResults) getActivity().getFragmentManager().findFragmentByTag("Results"));

            switch (v.getId()) {
                case R.id.butBca:
                    fragmentsResults.bca = true;
                    fragmentsResults.manheim = false;
                    // Both card choices are cleared whichever tier is picked, and card is reset
                    // along with the label, so onStart shows the reset too after the view is
                    // rebuilt.
                    fragmentsResults.checkBcaCard("clear");
                    fragmentsResults.checkManheimCard("clear");
                    textSelectCard.setText("Select Card");
                    card = "Select Card";
                    fragmentsResults.updatingCalculator();
                    tglManheim.setChecked(false);
                    break;
                case R.id.butManheim:
                    fragmentsResults.bca = false;
                    fragmentsResults.manheim = true;
                    fragmentsResults.checkBcaCard("clear");
                    fragmentsResults.checkManheimCard("clear");
                    textSelectCard.setText("Select Card");
                    card = "Select Card";
                    fragmentsResults.updatingCalculator();
                    tglBca.setChecked(false);
                    break;
                case R.id.butPrivateBuyer:
                    tglTradeBuyer.setChecked(false);
                    tglTradeBuyer.setClickable(true);
                    // The chosen button stops taking taps and its partner takes them again, so
                    // tapping the current choice reruns nothing until the other one is picked.
                    tglPrivateBuyer.setClickable(false);

                    // Scrolls results to pageHeight only while results reports
                    // calculateButtonClickForPrivateBuyer.
                    if (fragmentsResults.calculateButtonClickForPrivateBuyer) {
                        fragmentsResults.scrollTo(0, fragmentsResults.pageHeight);
                    }
                    cardLayout.setVisibility(View.GONE);
                    fragmentsResults.checkVisibleUseMyLayout = true;
                    fragmentsResults.privateTradeBuyer.setText("Private Buyer");
                    fragmentsResults.linearLayout.setVisibility(View.VISIBLE);
                    // The height is restored only when results.height is not 0: qualifying takes
                    // results.height and anything else takes heightNew. For example, height 0
                    // leaves the child untouched, and height 900 with qualifying false gives it
                    // heightNew. The params object is changed in place.
                    ViewGroup.LayoutParams params1 = fragmentsResults.secondScrollChild.getLayoutParams();
                    if (fragmentsResults.height != 0) {
                        if (!fragmentsResults.qualifying) {
                            params1.height = heightNew;
                        } else {
                            params1.height = fragmentsResults.height;
                        }
                    }
                    // The flags change just before updatingCalculator, so the recalculation sees
                    // the private buyer.
                    fragmentsResults.privateBuyer = true;
                    fragmentsResults.tradeBuyer = false;

                    fragmentsResults.updatingCalculator();
                    break;
                case R.id.butTradeBuyer:
                    tglPrivateBuyer.setChecked(false);
                    tglPrivateBuyer.setClickable(true);
                    tglTradeBuyer.setClickable(false);
                    // Results change only inside onActionClicked, so the radio buttons already
                    // show trade buyer while results still hold private buyer until the dialog's
                    // action is taken.
                    final CustomDialogPrivateBuyer cdd = new CustomDialogPrivateBuyer(getActivity()) {
                        @Override
                        public void onActionClicked() {
                            // The callback looks results up again when it fires instead of reusing
                            // the reference from the tap.
                            FragmentsResults fragmentsResults = ((FragmentsResults) getActivity().getFragmentManager().findFragmentByTag("Results"));
                            cardLayout.setVisibility(View.VISIBLE);
                            fragmentsResults.privateBuyer = false;
                            fragmentsResults.tradeBuyer = true;
                            fragmentsResults.checkVisibleUseMyLayout = false;


                            // Mirror of the private-buyer path: results' linearLayout is hidden,
                            // its label becomes trade buyer, and the scroll child is set to
                            // pageHeight instead of heightNew.
                            fragmentsResults.linearLayout.setVisibility(View.GONE);
                            fragmentsResults.privateTradeBuyer.setText("Trade Buyer");

                            ViewGroup.LayoutParams params = fragmentsResults.secondScrollChild.getLayoutParams();
                            // Shrinks the scroll child to pageHeight, and scrolls only if the view
                            // is not already at the top.
                            params.height = fragmentsResults.pageHeight;
                            if(fragmentsResults.scrollView.getScrollY()!=0){
                                fragmentsResults.scrollTo(0,fragmentsResults.pageHeight);
                            }

                            cardLayout.startAnimation(anim);
                            // The label and its stored text go back to no card, and so do both tiers.
                            setTextCard("Select card");
                            fragmentsResults.checkBcaCard("clear");
                            fragmentsResults.checkManheimCard("clear");
                            fragmentsResults.updatingCalculator();
                        }
                    };
                    // With a transparent window background, the area around the dialog's own
                    // layout shows through.
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Back and outside touches do not dismiss the dialog.
                    cdd.setCancelable(false);
                    cdd.show();
                    break;
                // With tglBca checked the fragmentSelectCard chooser is pushed; otherwise,
                // including when neither tier is checked, fragmentSelectCardManheim is. Either is
                // added on top in frgmCont without replacing this panel, and goes on the back
                // stack so Back removes it.
                case R.id.butSelectCard:
                    if (tglBca.isChecked()) {
                        fTrans = getFragmentManager().beginTransaction();
                        fTrans.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_out_right);
                        fTrans.add(R.id.frgmCont, fragmentSelectCard);
                        fTrans.addToBackStack(null);
                        fTrans.commit();
                    } else {
                        fTrans = getFragmentManager().beginTransaction();
                        fTrans.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_out_right);
                        fTrans.add(R.id.frgmCont, fragmentSelectCardManheim);
                        fTrans.addToBackStack(null);
                        fTrans.commit();
                    }
                    break;
                case R.id.butSelectVatType:
                    // Same slide animations and back-stack entry as the card choosers, added to
                    // the same container.
                    fTrans = getActivity().getFragmentManager().beginTransaction();
                    fTrans.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_out_right);
                    fTrans.add(R.id.frgmCont, fragmentSelectVat);
                    fTrans.addToBackStack(null);
                    fTrans.commit();
                    break;
                // Pops the newest back-stack entry. That is this panel's own entry when
                // MainActivity's small-screen path pushed it and nothing was pushed after it.
                case R.id.butContinue:
                    getActivity().getFragmentManager().popBackStack();
                    break;
            }
        }else {
            FragmentsResults fragmentsResults = ((FragmentsResults) getActivity().getFragmentManager().findFragmentByTag("Results"));

            switch (v.getId()) {
                case R.id.butBca:
                    fragmentsResults.bca = true;
                    fragmentsResults.manheim = false;
                    fragmentsResults.checkBcaCard("clear");
                    fragmentsResults.checkManheimCard("clear");
                    textSelectCard.setText("Select Card");
                    card = "Select Card";
                    fragmentsResults.updatingCalculator();
                    tglManheim.setChecked(false);
                    break;
                case R.id.butManheim:
                    fragmentsResults.bca = false;
                    fragmentsResults.manheim = true;
                    fragmentsResults.checkBcaCard("clear");
                    fragmentsResults.checkManheimCard("clear");
                    textSelectCard.setText("Select Card");
                    card = "Select Card";
                    fragmentsResults.updatingCalculator();
                    tglBca.setChecked(false);
                    break;
                case R.id.butPrivateBuyer:
                    tglTradeBuyer.setChecked(false);
                    tglTradeBuyer.setClickable(true);
                    tglPrivateBuyer.setClickable(false);

                    cardLayout.setVisibility(View.GONE);
                    fragmentsResults.checkVisibleUseMyLayout = true;
                    fragmentsResults.privateTradeBuyer.setText("Private Buyer");
                    fragmentsResults.linearLayout.setVisibility(View.VISIBLE);
                    fragmentsResults.privateBuyer = true;
                    fragmentsResults.tradeBuyer = false;

                    fragmentsResults.updatingCalculator();
                    break;
                case R.id.butTradeBuyer:
                    tglPrivateBuyer.setChecked(false);
                    tglPrivateBuyer.setClickable(true);
                    tglTradeBuyer.setClickable(false);
                    final CustomDialogPrivateBuyer cdd = new CustomDialogPrivateBuyer(getActivity()) {
                        @Override
                        public void onActionClicked() {
                            FragmentsResults fragmentsResults = ((FragmentsResults) getActivity().getFragmentManager().findFragmentByTag("Results"));
                            cardLayout.setVisibility(View.VISIBLE);
                            fragmentsResults.privateBuyer = false;
                            fragmentsResults.tradeBuyer = true;
                            fragmentsResults.checkVisibleUseMyLayout = false;


                            fragmentsResults.linearLayout.setVisibility(View.GONE);
                            fragmentsResults.privateTradeBuyer.setText("Trade Buyer");

                            cardLayout.startAnimation(anim);
                            // The label and its stored text go back to no card, and so do both tiers.
                            setTextCard("Select card");
                            fragmentsResults.checkBcaCard("clear");
                            fragmentsResults.checkManheimCard("clear");
                            fragmentsResults.updatingCalculator();
                        }
                    };
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    cdd.setCancelable(false);
                    cdd.show();
                    break;
                case R.id.butSelectCard:
                    if (tglBca.isChecked()) {
                        fTrans = getFragmentManager().beginTransaction();
                        fTrans.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_out_right);
                        fTrans.add(R.id.frgmCont, fragmentSelectCard);
                        fTrans.addToBackStack(null);
                        fTrans.commit();
                    } else {
                        fTrans = getFragmentManager().beginTransaction();
                        fTrans.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_out_right);
                        fTrans.add(R.id.frgmCont, fragmentSelectCardManheim);
                        fTrans.addToBackStack(null);
                        fTrans.commit();
                    }
                    break;
                case R.id.butSelectVatType:
                    fTrans = getActivity().getFragmentManager().beginTransaction();
                    fTrans.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_out_right);
                    fTrans.add(R.id.frgmCont, fragmentSelectVat);
                    fTrans.addToBackStack(null);
                    fTrans.commit();
                    break;
                case R.id.butContinue:
                    getActivity().getFragmentManager().popBackStack();
                    break;
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // checkScreen is set only in onCreateView, so the activity is asked here.
        if (!((MainActivity) getActivity()).isLargeScreen()) {
            setHasOptionsMenu(true);
        }
    }

    /**
     * Runs each time the menu is prepared while this panel has an options menu, swapping the
     * host's items for menu_pressed; on large screens the menu is left as the host built it.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (!checkScreen) {
            menu.clear();
            getActivity().getMenuInflater().inflate(R.menu.menu_pressed, menu);
        }
    }

    /**
     * Only butSettings2 is handled: the overlay is hidden at once and the newest back-stack entry
     * is popped. Returning false for any other item leaves it to other handlers.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean out = false;
        switch (item.getItemId()) {
            case R.id.butSettings2:
                layoutOver.setAlpha(0);
                getActivity().getFragmentManager().popBackStack();
                out = true;
                break;

            default:
                break;
        }
        return out;
    }

    /**
     * Writes both the field and the label, so the view must exist: textSelectVat is null until
     * onCreateView runs.
     */
    public void setTextVat(String s) {
        Log.d("String", s);
        vat = s;
        textSelectVat.setText(s);
    }

    /**
     * Same contract as setTextVat, for the card label; the trade-buyer dialog in onClick also
     * calls it to reset the card.
     */
    public void setTextCard(String s) {
        Log.d("String", s);
        card = s;
        textSelectCard.setText(s);
    }

}
