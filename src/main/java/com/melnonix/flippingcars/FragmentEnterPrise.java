/*
 * Provides a price-entry keypad: digit, zero, back and clear buttons edit an EditText whose text
 * is kept as whole digits followed by ".00", and a calculate button hands off to the fragment
 * tagged "Results". onCreateView binds every keypad button to this fragment's onClick, which sends
 * digits through onReleaseEdit and handles zero, back and clear itself. The soft keyboard is kept
 * hidden, so the text is normally built by these keys, which keep the digits-plus-".00" form that
 * onReleaseEdit and the back key expect.
 */
package com.melnonix.flippingcars;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

public class FragmentEnterPrise extends Fragment implements View.OnClickListener{

    Button calculate;
    EditText editText;
    Button calculateButton0, calculateButton1, calculateButton2, calculateButton3,
            calculateButton4, calculateButton5, calculateButton6, calculateButton7,
            calculateButton8, calculateButton9, calButBack, calButClear;
    FragmentsResults fragmentsResults;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.enter_prise_fragment, container, false);
        calculate = (Button)view.findViewById(R.id.butCalculatee);
        // An empty trimmed field shows a non-cancelable dialog instead of calculating; otherwise
        // the Results fragment, which must already be registered under the "Results" tag, is
        // flagged as calculated, its second scroll section is shown and it recalculates.
        final View.OnClickListener calculateListener = new View.OnClickListener() {     //начало обработчика нажатия на кнопку калькулятора
            @Override
            public void onClick(View v) {
                Log.d("aasd","asd");
                if (editText.getText().toString().trim().length() ==0) {
                    CustomDialogClass cdd = new CustomDialogClass(getActivity());
                    // Clears the dialog window's default background so only the dialog's own
                    // layout is drawn.
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    cdd.setCancelable(false);
                    cdd.show();
                }else {
                    FragmentsResults fragmentsResults = (FragmentsResults) getActivity().getFragmentManager().findFragmentByTag("Results");
                    fragmentsResults.calculateButtonClick = true;
                    fragmentsResults.secondScrollChild.setVisibility(View.VISIBLE);
                    fragmentsResults.updatingCalculator();
                }
            }
        };

        editText = (EditText) view.findViewById(R.id.editTexte);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN applies to the whole activity window, not just this
        // field, so other inputs on screen also open without the soft keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        calculateButton0 = (Button) view.findViewById(R.id.calBut0e);
        calculateButton0.setOnClickListener(this);

        calculateButton1 = (Button) view.findViewById(R.id.calBut1e);
        calculateButton1.setOnClickListener(this);

        calculateButton2 = (Button) view.findViewById(R.id.calBut2e);
        calculateButton2.setOnClickListener(this);

        calculateButton3 = (Button) view.findViewById(R.id.calBut3e);
        calculateButton3.setOnClickListener(this);

        calculateButton4 = (Button) view.findViewById(R.id.calBut4e);
        calculateButton4.setOnClickListener(this);

        calculateButton5 = (Button) view.findViewById(R.id.calBut5e);
        calculateButton5.setOnClickListener(this);

        calculateButton6 = (Button) view.findViewById(R.id.calBut6e);
        calculateButton6.setOnClickListener(this);

        calculateButton7 = (Button) view.findViewById(R.id.calBut7e);
        calculateButton7.setOnClickListener(this);

        calculateButton8 = (Button) view.findViewById(R.id.calBut8e);
        calculateButton8.setOnClickListener(this);

        calculateButton9 = (Button) view.findViewById(R.id.calBut9e);
        calculateButton9.setOnClickListener(this);

        calButBack = (Button) view.findViewById(R.id.calButBacke);
        calButBack.setOnClickListener(this);

        calButClear = (Button)view.findViewById(R.id.calButCleare);
        calButClear.setOnClickListener(this);

        // The calculate button gets the anonymous listener rather than this fragment, so its id
        // never reaches onClick below.
        calculate.setOnClickListener(calculateListener);

        return view;
    }


    @Override
    public void onClick(View v) {
        int cursor;

        switch (v.getId()){

            case R.id.calBut1e:
               onReleaseEdit(1);
                break;
            case R.id.calBut2e:
                onReleaseEdit(2);
                break;
            case R.id.calBut3e:
                onReleaseEdit(3);
                break;
            case R.id.calBut4e:
                onReleaseEdit(4);
                break;
            case R.id.calBut5e:
                onReleaseEdit(5);
                break;
            case R.id.calBut6e:
                onReleaseEdit(6);
                break;
            case R.id.calBut7e:
                onReleaseEdit(7);
                break;
            case R.id.calBut8e:
                onReleaseEdit(8);
                break;
            case R.id.calBut9e:
                onReleaseEdit(9);
                break;


            case R.id.calButCleare:

                final String textString1 = editText.getText().toString();

                // Clearing an already empty field is skipped, so no needless text change is fired.
                if (textString1.length() > 0){

                editText.setText("");
                }


                break;

            case R.id.calBut0e:
                String str1 = editText.getText().toString();

                // a leading zero is not allowed
                if (str1.length() >0 ){
                    // Example: "5.00" becomes "50.00"; on an empty field the press is ignored.
                    onReleaseEdit(0);
                }

                break;


            case R.id.calButBacke:

                String strBacke = editText.getText().toString().trim();


                // An empty or whitespace-only field makes back a no-op.
                if (strBacke.length() !=0){


                    // With more than four characters, e.g. "123.00" (6): cursor = 2, the text
                    // becomes "12.00" and the cursor sits after "12".
                    if (strBacke.length() > 4){

                        // drop the last digit before the ".00" suffix
                        cursor = strBacke.length() - 4;
                        strBacke = strBacke.substring(0,strBacke.length() -  4 );
                        editText.setText(strBacke + ".00");
                        editText.setSelection(cursor);
                    }else {

                        // Four characters or fewer (e.g. "5.00") means only one digit is left, so
                        // the field is cleared entirely rather than becoming "0.00".
                        final String textString = editText.getText().toString();

                        if (textString.length() > 0){

                            editText.setText("");
                        }

                    }

                }



                break;

        }
    }



    /**
     * Inserts primaryCode as the last whole digit before the ".00" suffix. The trimmed text must
     * be shorter than 8 characters, so at most five digits fit: "1234.00" (7) still takes a digit
     * and becomes "12345.00" (8), after which presses are ignored. Non-empty text of one to three
     * characters is left unchanged, since only lengths of 4 or more carry the suffix that gets
     * stripped.
     */
    public void onReleaseEdit(int primaryCode) {

        String s1;
        int cursor;

        s1 = editText.getText().toString().trim();


        if (s1.length() < 8) {


            if (s1.length() != 0){

                if (s1.length() >= 4) {


                    // insert the digit before the ".00" suffix
                    cursor = s1.length() - 2;
                    // Example: "12.00" (5) gives cursor = 3 and the text "123.00", with the cursor
                    // right after "123".
                    s1 = s1.substring(0,s1.length() -  3 );
                    editText.setText(s1 + primaryCode + ".00");
                    editText.setSelection(cursor);

                }

            }else {

                // An empty field starts a new value: digit 7 gives "7.00" with the cursor at 1,
                // just after the digit.
                editText.setText(s1 + primaryCode + ".00");
                editText.setSelection(s1.length() + 1);

            }

        }

        Log.d("edit", "onRelease? primaryCode=" + primaryCode);
    }



}
