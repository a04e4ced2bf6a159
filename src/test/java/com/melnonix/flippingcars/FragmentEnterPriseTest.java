/*
 * Drives the large-screen entry panel, whose keypad and Calculate button have their own ids ending
 * in "e", and checks that results appear only once a price is calculated. An empty price opens the
 * price dialog and leaves the results invisible.
 */
package com.melnonix.flippingcars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "large")
public class FragmentEnterPriseTest {

    @Test
    public void keypadAndCalculateFillTheHiddenResultsPanel() {
        MainActivity activity = Launch.start().get();
        Launch.tap(activity, R.id.calBut0e, R.id.calBut1e, R.id.calBut2e, R.id.calBut3e,
                R.id.calBut4e, R.id.calBut5e, R.id.calBut6e);
        // The leading 0 adds nothing and the 6 is dropped at five digits, so 0123456 shows
        // 12345.00.
        assertEquals("12345.00", Launch.text(activity, R.id.editTexte));
        Launch.tap(activity, R.id.calButBacke);
        assertEquals("1234.00", Launch.text(activity, R.id.editTexte));
        // Clear empties the entry, so Calculate finds no price and opens the dialog that OK
        // closes.
        Launch.tap(activity, R.id.calButCleare, R.id.butCalculatee);
        Dialog dialog = Launch.tapDialog(R.id.butDialogOk);
        assertTrue(dialog instanceof CustomDialogClass);
        assertFalse(dialog.isShowing());
        assertEquals(View.INVISIBLE, Launch.visibility(activity, R.id.secondLayout));

        Launch.calculate(activity, "12000");
        assertEquals(View.VISIBLE, Launch.visibility(activity, R.id.secondLayout));
        assertEquals("\u00A3 770.0", Launch.text(activity, R.id.PrivateBuyerPremiumText));
        assertEquals("\u00A3 3247.0", Launch.text(activity, R.id.PrivateBuyerTotal));
        assertEquals("\u00A3 2745.0", Launch.text(activity, R.id.UsingMyServTotal));
    }
}
