/*
 * Shows an animated overlay of five levels. Tapping one writes the level name to the fragment
 * tagged "Settings" via setTextCard, passes it to the fragment tagged "Results" via
 * checkManheimCard, recalculates there and pops this overlay. Cancel only pops. It follows the
 * card-tier picker step for step, differing only in the level names and in the Results method that
 * receives them.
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
 * One onClick handles all five level labels and cancel, switching on view id.
 */
public class FragmentSelectCardManheim extends Fragment implements View.OnClickListener{

    Button cancelButton;
    LinearLayout layoutOver;
    Animation animLayout = null;
    TextView advantage, club, clubPlus, premier, premierPlus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_card_manheim, container, false);
        layoutOver = (LinearLayout)view.findViewById(R.id.layoutOVerCardManheim);

        advantage = (TextView)view.findViewById(R.id.textAdvantage);
        advantage.setOnClickListener(this);

        club = (TextView)view.findViewById(R.id.textClub);
        club.setOnClickListener(this);

        clubPlus = (TextView)view.findViewById(R.id.textClubPlus);
        clubPlus.setOnClickListener(this);

        premier = (TextView)view.findViewById(R.id.textPremier);
        premier.setOnClickListener(this);

        premierPlus = (TextView)view.findViewById(R.id.textPremierPlus);
        premierPlus.setOnClickListener(this);

        cancelButton = (Button)view.findViewById(R.id.buttonCancelCardManheim);
        cancelButton.setOnClickListener(this);

        // Starts the alpha_for_layout animation on the overlay container whenever the view is
        // created.
        animLayout = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_for_layout);
        layoutOver.startAnimation(animLayout);


        return view;
    }



    @Override
    public void onClick(View v) {
        // Both fragments are fetched per click; a level tap acts only when Settings is found, and
        // then also needs Results, since Results is used inside the same guard.
        FragmentsResults fragmentsResults = (FragmentsResults) getActivity().getFragmentManager().findFragmentByTag(
                "Results");
        FragmentSsetings fragmentSsetings = (FragmentSsetings) getActivity().getFragmentManager().findFragmentByTag(
                "Settings");

        switch (v.getId()){

            case R.id.textAdvantage:

                if (fragmentSsetings != null){
                    fragmentSsetings.setTextCard("Advantage");
                    // checkManheimCard runs before updatingCalculator, so the recalculation uses
                    // the newly chosen level.
                    fragmentsResults.checkManheimCard("Advantage");
                    fragmentsResults.updatingCalculator();
                    getActivity().getFragmentManager().popBackStack();
                }
                break;
            case R.id.textClub:

                if (fragmentSsetings != null){

                    fragmentSsetings.setTextCard("Club");
                    fragmentsResults.checkManheimCard("Club");
                    fragmentsResults.updatingCalculator();
                    getActivity().getFragmentManager().popBackStack();
                }
                break;
            case R.id.textClubPlus:

                if (fragmentSsetings != null){
                    // The name has a space before "+"; the same exact string goes to both
                    // fragments, so a change must be made in both calls.
                    fragmentSsetings.setTextCard("Club +");
                    fragmentsResults.checkManheimCard("Club +");
                    fragmentsResults.updatingCalculator();
                    getActivity().getFragmentManager().popBackStack();
                }

                break;

            case R.id.textPremier:

                if (fragmentSsetings != null){
                    fragmentSsetings.setTextCard("Premier");
                    fragmentsResults.checkManheimCard("Premier");
                    fragmentsResults.updatingCalculator();
                    getActivity().getFragmentManager().popBackStack();
                }

                break;

            case R.id.textPremierPlus:

                if (fragmentSsetings != null){

                    fragmentSsetings.setTextCard("Premier +");
                    fragmentsResults.checkManheimCard("Premier +");
                    fragmentsResults.updatingCalculator();
                    getActivity().getFragmentManager().popBackStack();
                }

                break;
            case R.id.buttonCancelCardManheim:

                // Cancel pops the overlay whatever the fragment state and changes no setting.
                getActivity().getFragmentManager().popBackStack();

                break;



        }
    }
}
