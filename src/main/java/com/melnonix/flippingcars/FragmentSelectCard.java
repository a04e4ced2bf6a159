/*
 * Shows an animated overlay of five card tiers. Tapping one records that tier in the fragment
 * tagged "Settings", passes it to the fragment tagged "Results" through checkBcaCard, recalculates
 * there and then pops this overlay off the back stack. Cancel pops the overlay without changing
 * anything. Each branch sends the same literal tier string to both fragments, so they always
 * receive a matching name.
 */
package com.melnonix.flippingcars;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One onClick serves the five tier labels and the cancel button, telling them apart by view id.
 */
public class FragmentSelectCard extends Fragment implements View.OnClickListener {

    Button cancelButton;
    LinearLayout layoutOver;
    Animation animLayout = null;
    TextView blueButton, blackButton, silverButton, goldButton, platinumButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_card, container, false);
        layoutOver = (LinearLayout)view.findViewById(R.id.layoutOVerCard);

        blackButton = (TextView)view.findViewById(R.id.textBlack);
        blackButton.setOnClickListener(this);

        platinumButton = (TextView)view.findViewById(R.id.textPlatinum);
        platinumButton.setOnClickListener(this);

        goldButton = (TextView)view.findViewById(R.id.textGold);
        goldButton.setOnClickListener(this);

        silverButton = (TextView)view.findViewById(R.id.textSilver);
        silverButton.setOnClickListener(this);

        blueButton = (TextView)view.findViewById(R.id.textBlue);
        blueButton.setOnClickListener(this);

        cancelButton = (Button)view.findViewById(R.id.buttonCancelCard);
        cancelButton.setOnClickListener(this);

        // Loads the alpha_for_layout animation resource and starts it on the overlay container
        // each time the view is created.
        animLayout = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_for_layout);
        layoutOver.startAnimation(animLayout);


        return view;
    }



    @Override
    public void onClick(View v) {
        // Both fragments are looked up on every click; only Settings is null-checked, so a tier
        // tap needs Results registered whenever Settings is, and with Settings absent the tap does
        // nothing and the overlay stays open.
        FragmentSsetings fragmentSsetings = (FragmentSsetings) getActivity().getFragmentManager().findFragmentByTag("Settings");
        FragmentsResults fragmentsResults = (FragmentsResults) getActivity().getFragmentManager().findFragmentByTag("Results");

        switch (v.getId()){

            case R.id.textBlack:

                if (fragmentSsetings != null){
                    fragmentSsetings.setTextCard("Black");
                    // The tier is set on Results before updatingCalculator, so the recalculation
                    // runs with the new tier.
                    fragmentsResults.checkBcaCard("Black");
                    fragmentsResults.updatingCalculator();
                    // Popping comes last, once both fragments hold the new tier.
                    getActivity().getFragmentManager().popBackStack();
                }
                break;
            case R.id.textPlatinum:

                if (fragmentSsetings != null){
                    fragmentSsetings.setTextCard("Platinum");
                    fragmentsResults.checkBcaCard("Platinum");
                    fragmentsResults.updatingCalculator();
                    getActivity().getFragmentManager().popBackStack();
                }
                break;
            case R.id.textGold:

                if (fragmentSsetings != null){
                    fragmentSsetings.setTextCard("Gold");
                    fragmentsResults.checkBcaCard("Gold");
                    fragmentsResults.updatingCalculator();
                    getActivity().getFragmentManager().popBackStack();
                }

                break;

            case R.id.textSilver:

                if (fragmentSsetings != null){
                    fragmentSsetings.setTextCard("Silver");
                    fragmentsResults.checkBcaCard("Silver");
                    fragmentsResults.updatingCalculator();
                    getActivity().getFragmentManager().popBackStack();
                }

                break;

            case R.id.textBlue:

                if (fragmentSsetings != null){
                    fragmentSsetings.setTextCard("Blue");
                    fragmentsResults.checkBcaCard("Blue");
                    fragmentsResults.updatingCalculator();
                    getActivity().getFragmentManager().popBackStack();
                }

                break;
            // Cancel pops unconditionally and needs neither fragment.
            case R.id.buttonCancelCard:

                getActivity().getFragmentManager().popBackStack();

                break;



        }
    }
}
