/*
 * Shows an animated overlay of three VAT schemes and applies the chosen one to the fragment tagged
 * "Results". Commercial and Margin make identical changes: they hide the vehicle-cost, qualifying
 * and fees-VAT rows of both the private-buyer and using-my-service groups and show the plain VAT
 * rows, while Qualifying does the exact opposite. Each choice may also reset the height of
 * Results' second scroll section, then calls checkVat and updatingCalculator and writes the scheme
 * name to the fragment tagged "Settings" before popping the overlay.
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
 * One onClick handles the three scheme labels and cancel by view id.
 */
public class FragmentSelectVat extends Fragment implements View.OnClickListener {

    LinearLayout layoutOver;
    Button cancelButton;
    TextView commercialButton, qualifyingButton, marginButton;
    Animation animLayout = null;
    int heightNew1 = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_vat, container, false);
        layoutOver = (LinearLayout)view.findViewById(R.id.layoutOVerVat);

        cancelButton = (Button)view.findViewById(R.id.butCancelSelVat);
        cancelButton.setOnClickListener(this);

        commercialButton = (TextView)view.findViewById(R.id.butCommercial);
        commercialButton.setOnClickListener(this);

        marginButton = (TextView)view.findViewById(R.id.butMargin);
        marginButton.setOnClickListener(this);

        qualifyingButton = (TextView)view.findViewById(R.id.butQualifying);
        qualifyingButton.setOnClickListener(this);

        animLayout = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_for_layout);
        // Starts the alpha_for_layout animation on the overlay container each time the view is
        // created.
        layoutOver.startAnimation(animLayout);


        return view;
    }



    @Override
    public void onClick(View v) {
        // Both fragments are fetched and Results' second scroll child's layout params read before
        // the switch, so every press, Cancel included, needs Results registered under its tag.
        FragmentSsetings fragmentSsetings = (FragmentSsetings) getActivity().getFragmentManager().findFragmentByTag("Settings");
        FragmentsResults fragmentsResults = (FragmentsResults) getActivity().getFragmentManager().findFragmentByTag("Results");

        // params1 is the view's own LayoutParams object, so assigning its height below changes
        // that view's size once it is next laid out.
        ViewGroup.LayoutParams params1 = fragmentsResults.secondScrollChild.getLayoutParams();



        switch (v.getId()){


            case R.id.butCommercial:

                // Each group's rows are toggled as three triples (text, text view, view) for
                // vehicle cost, qualifying VAT and plain VAT; Commercial hides the first two
                // triples and shows the third.
                fragmentsResults.privateBuyerVehicleCostView.setVisibility(View.GONE);
                fragmentsResults.privateBuyerVehicleCostText.setVisibility(View.GONE);
                fragmentsResults.privateBuyerVehicleCostTextView.setVisibility(View.GONE);
                fragmentsResults.privateBuyerVarQalifyingText.setVisibility(View.GONE);
                fragmentsResults.privateBuyerVarQalifyingTextview.setVisibility(View.GONE);
                fragmentsResults.privateBuyerVarQalifyingView.setVisibility(View.GONE);
                fragmentsResults.privateBuyerVATText.setVisibility(View.VISIBLE);
                fragmentsResults.privateBuyerVATTextView.setVisibility(View.VISIBLE);
                fragmentsResults.privateBuyerVATView.setVisibility(View.VISIBLE);

                // The same pattern for the using-my-service group.
                fragmentsResults.usingMyServiceVehicleCostText.setVisibility(View.GONE);
                fragmentsResults.usingMyServiceVehicleCostTextView.setVisibility(View.GONE);
                fragmentsResults.usingMyServiceVehicleCostView.setVisibility(View.GONE);
                fragmentsResults.usingMyServiceVarQalifyingText.setVisibility(View.GONE);
                fragmentsResults.usingMyServiceVarQalifyingTextView.setVisibility(View.GONE);
                fragmentsResults.usingMyServiceVarQalifyingView.setVisibility(View.GONE);
                fragmentsResults.usingMyServiceVATTextView.setVisibility(View.VISIBLE);
                fragmentsResults.usingMyServiceVAT.setVisibility(View.VISIBLE);
                fragmentsResults.usingMyServiceVATView.setVisibility(View.VISIBLE);

                // The four fees-VAT rows are hidden for Commercial and Margin and shown only for
                // Qualifying.
                fragmentsResults.privateBuyerFeesVatTextView.setVisibility(View.GONE);
                fragmentsResults.privateBuyerFeesVatText.setVisibility(View.GONE);
                fragmentsResults.usingMyServiceFeesVatText.setVisibility(View.GONE);
                fragmentsResults.usingMyServiceFeesVatTextView.setVisibility(View.GONE);

                // Height is overridden only when Settings' checkScreen is false, Settings has a
                // non-zero heightNew and Results' privateBuyer is set; while heightNew is still 0
                // the current height is kept rather than collapsing the section.
                if(!fragmentSsetings.checkScreen && fragmentSsetings.heightNew != 0 &&
                        fragmentsResults.privateBuyer){

                    params1.height = fragmentSsetings.heightNew;
                }


                // checkVat precedes updatingCalculator so the recalculation uses the newly
                // selected scheme.
                fragmentsResults.checkVat("Commercial");
                fragmentsResults.updatingCalculator();

                if (fragmentSsetings != null){
                    // The label text is set and the overlay popped only after Results has been
                    // updated.
                    fragmentSsetings.setTextVat("Commercial");
                    getActivity().getFragmentManager().popBackStack();
                }

                break;
            case R.id.butMargin:

                // Margin applies exactly the Commercial layout; only the string passed to checkVat
                // and setTextVat differs.
                fragmentsResults.privateBuyerVehicleCostView.setVisibility(View.GONE);
                fragmentsResults.privateBuyerVehicleCostText.setVisibility(View.GONE);
                fragmentsResults.privateBuyerVehicleCostTextView.setVisibility(View.GONE);
                fragmentsResults.privateBuyerVarQalifyingText.setVisibility(View.GONE);
                fragmentsResults.privateBuyerVarQalifyingTextview.setVisibility(View.GONE);
                fragmentsResults.privateBuyerVarQalifyingView.setVisibility(View.GONE);
                fragmentsResults.privateBuyerVATText.setVisibility(View.VISIBLE);
                fragmentsResults.privateBuyerVATTextView.setVisibility(View.VISIBLE);
                fragmentsResults.privateBuyerVATView.setVisibility(View.VISIBLE);

                fragmentsResults.usingMyServiceVehicleCostText.setVisibility(View.GONE);
                fragmentsResults.usingMyServiceVehicleCostTextView.setVisibility(View.GONE);
                fragmentsResults.usingMyServiceVehicleCostView.setVisibility(View.GONE);
                fragmentsResults.usingMyServiceVarQalifyingText.setVisibility(View.GONE);
                fragmentsResults.usingMyServiceVarQalifyingTextView.setVisibility(View.GONE);
                fragmentsResults.usingMyServiceVarQalifyingView.setVisibility(View.GONE);
                fragmentsResults.usingMyServiceVATTextView.setVisibility(View.VISIBLE);
                fragmentsResults.usingMyServiceVAT.setVisibility(View.VISIBLE);
                fragmentsResults.usingMyServiceVATView.setVisibility(View.VISIBLE);

                fragmentsResults.privateBuyerFeesVatTextView.setVisibility(View.GONE);
                fragmentsResults.privateBuyerFeesVatText.setVisibility(View.GONE);
                fragmentsResults.usingMyServiceFeesVatText.setVisibility(View.GONE);
                fragmentsResults.usingMyServiceFeesVatTextView.setVisibility(View.GONE);

                // Same height rule as Commercial.
                if(!fragmentSsetings.checkScreen && fragmentSsetings.heightNew != 0 &&
                        fragmentsResults.privateBuyer){

                    params1.height = fragmentSsetings.heightNew;
                }


                fragmentsResults.checkVat("Margin");
                fragmentsResults.updatingCalculator();

                if (fragmentSsetings != null){
                    fragmentSsetings.setTextVat("Margin");
                    getActivity().getFragmentManager().popBackStack();

                }

                break;
            case R.id.butQualifying:

                // Qualifying inverts the Commercial toggles in both groups: vehicle-cost and
                // qualifying triples shown, plain VAT triple hidden.
                fragmentsResults.privateBuyerVehicleCostView.setVisibility(View.VISIBLE);
                fragmentsResults.privateBuyerVehicleCostText.setVisibility(View.VISIBLE);
                fragmentsResults.privateBuyerVehicleCostTextView.setVisibility(View.VISIBLE);
                fragmentsResults.privateBuyerVarQalifyingText.setVisibility(View.VISIBLE);
                fragmentsResults.privateBuyerVarQalifyingTextview.setVisibility(View.VISIBLE);
                fragmentsResults.privateBuyerVarQalifyingView.setVisibility(View.VISIBLE);
                fragmentsResults.privateBuyerVATText.setVisibility(View.GONE);
                fragmentsResults.privateBuyerVATTextView.setVisibility(View.GONE);
                fragmentsResults.privateBuyerVATView.setVisibility(View.GONE);

                fragmentsResults.usingMyServiceVehicleCostText.setVisibility(View.VISIBLE);
                fragmentsResults.usingMyServiceVehicleCostTextView.setVisibility(View.VISIBLE);
                fragmentsResults.usingMyServiceVehicleCostView.setVisibility(View.VISIBLE);
                fragmentsResults.usingMyServiceVarQalifyingText.setVisibility(View.VISIBLE);
                fragmentsResults.usingMyServiceVarQalifyingTextView.setVisibility(View.VISIBLE);
                fragmentsResults.usingMyServiceVarQalifyingView.setVisibility(View.VISIBLE);
                fragmentsResults.usingMyServiceVATTextView.setVisibility(View.GONE);
                fragmentsResults.usingMyServiceVAT.setVisibility(View.GONE);
                fragmentsResults.usingMyServiceVATView.setVisibility(View.GONE);

                // Fees-VAT rows become visible only in this branch.
                fragmentsResults.privateBuyerFeesVatTextView.setVisibility(View.VISIBLE);
                fragmentsResults.privateBuyerFeesVatText.setVisibility(View.VISIBLE);
                fragmentsResults.usingMyServiceFeesVatText.setVisibility(View.VISIBLE);
                fragmentsResults.usingMyServiceFeesVatTextView.setVisibility(View.VISIBLE);

                // Unlike the other two schemes, the height restored here is Results' own height
                // field, not Settings' heightNew, under the same checkScreen and privateBuyer
                // conditions and only when that field is non-zero.
                if(!fragmentSsetings.checkScreen && fragmentsResults.height != 0 &&
                        fragmentsResults.privateBuyer){

                    params1.height = fragmentsResults.height;
                }

                // This check reads Results' checkScreen, not Settings'; when it is false and
                // calculateButtonClickForQal is set, Results is asked to scroll vertically to its
                // pageHeight.
                if (!fragmentsResults.checkScreen && fragmentsResults.calculateButtonClickForQal){

                    fragmentsResults.scrollTo (0,
                            fragmentsResults.pageHeight);
                }



                fragmentsResults.checkVat("Qualifying");
                fragmentsResults.updatingCalculator();

                if (fragmentSsetings != null){
                    fragmentSsetings.setTextVat("Qualifying");
                    getActivity().getFragmentManager().popBackStack();
                }
                break;

            case R.id.butCancelSelVat:

                // Cancel only pops the overlay; the fragments and the layout params read earlier
                // are left unchanged.
                getActivity().getFragmentManager().popBackStack();

                break;

        }
    }


}
