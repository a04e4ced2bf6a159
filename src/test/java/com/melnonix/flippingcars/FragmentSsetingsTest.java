/*
 * Exercises the settings panel over results already calculated for a 12000 price: auction house,
 * private or trade buyer, card tier and VAT type. Each choice is read back through the result
 * labels and checked against known figures. Switching to trade buyer goes through a confirming
 * dialog, while the way back to private buyer is immediate. Cancelling a picker overlay keeps the
 * earlier pick.
 */
package com.melnonix.flippingcars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FragmentSsetingsTest {

    /**
     * Every test starts from a fresh launch with 12000 calculated, so the labels hold figures
     * before any setting changes.
     */
    private static MainActivity calculated() {
        MainActivity activity = Launch.start().get();
        Launch.calculate(activity, "12000");
        return activity;
    }

    @Test
    public void manheimReplacesTheBcaFigures() {
        MainActivity activity = calculated();
        Launch.tap(activity, R.id.butManheim);
        assertFalse(((RadioButton) activity.findViewById(R.id.butBca)).isChecked());
        // Manheim at 12000 gives premium 405, assured 42 and total 2873, against the 770, 51 and
        // 3247 the results tests read before any change.
        assertEquals("\u00A3 405.0", Launch.text(activity, R.id.PrivateBuyerPremiumText));
        assertEquals("\u00A3 42.0", Launch.text(activity, R.id.PrivateBuyerAssusedFee));
        assertEquals("\u00A3 2873.0", Launch.text(activity, R.id.PrivateBuyerTotal));
        assertEquals("\u00A3 268.0", Launch.text(activity, R.id.UsingMyServPremium));
        assertEquals("\u00A3 2411.5", Launch.text(activity, R.id.UsingMyServVAT));
        assertEquals("\u00A3 2737.0", Launch.text(activity, R.id.UsingMyServTotal));
        // The Manheim no-card label is "Select Card", while the one shown after confirming trade
        // buyer reads "Select card", so the text tells which path set it.
        assertEquals("Select Card", Launch.text(activity, R.id.textSelectCard));
    }

    @Test
    public void tradeBuyerNeedsTheDialogAndPrivateSwitchesBackAtOnce() {
        MainActivity activity = calculated();
        Launch.tap(activity, R.id.butTradeBuyer);
        // Tapping trade buyer alone changes nothing on screen; only the dialog button applies the
        // switch.
        assertEquals("Private Buyer", Launch.text(activity, R.id.PrivateTradeBuyerTextView));
        Dialog dialog = Launch.tapDialog(R.id.butDialogTradeBuyer);
        assertTrue(dialog instanceof CustomDialogPrivateBuyer);
        assertFalse(dialog.isShowing());
        assertEquals("Trade Buyer", Launch.text(activity, R.id.PrivateTradeBuyerTextView));
        // Trade buyer hides the service column and shows the card picker.
        assertEquals(View.GONE, Launch.visibility(activity, R.id.usingMyServLayout));
        assertEquals(View.VISIBLE, Launch.visibility(activity, R.id.layoutCardLevel));
        assertEquals("\u00A3 40.0", Launch.text(activity, R.id.PrivateBuyerBidOnlineFee));
        assertEquals("\u00A3 3263.0", Launch.text(activity, R.id.PrivateBuyerTotal));
        // a trade fee in the bid-online label opens no "More info" dialog
        Launch.tap(activity, R.id.PrivateBuyerBidOnlineFee);
        // The latest dialog is still the trade-buyer one, so the tap opened nothing new.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // closed and opened again, the panel keeps the choice
        Launch.tap(activity, R.id.butContinue);
        // Continue removed the panel; the action-bar Settings item brings it back, and the radio
        // state read next shows the choice survived.
        Launch.actionItem(activity, "Settings").performClick();
        Launch.idle();
        assertTrue(((RadioButton) activity.findViewById(R.id.butTradeBuyer)).isChecked());
        assertEquals(View.VISIBLE, Launch.visibility(activity, R.id.layoutCardLevel));

        Launch.tap(activity, R.id.butPrivateBuyer);
        assertEquals("Private Buyer", Launch.text(activity, R.id.PrivateTradeBuyerTextView));
        assertEquals(View.VISIBLE, Launch.visibility(activity, R.id.usingMyServLayout));
        assertEquals(View.GONE, Launch.visibility(activity, R.id.layoutCardLevel));
        // Back on private buyer the bid-online label returns to "More info" and the total to 3247,
        // the figures from before trade buyer.
        assertEquals("More info", Launch.text(activity, R.id.PrivateBuyerBidOnlineFee));
        assertEquals("\u00A3 3247.0", Launch.text(activity, R.id.PrivateBuyerTotal));
    }

    @Test
    public void cardTiersSetTheLabelAndTheFiguresOfTheirHouse() {
        MainActivity activity = calculated();
        Launch.tap(activity, R.id.butTradeBuyer);
        Launch.tapDialog(R.id.butDialogTradeBuyer);
        // The no-card premium is kept to compare after trade buyer is confirmed a second time.
        String noCard = Launch.text(activity, R.id.PrivateBuyerPremiumText);
        Launch.tap(activity, R.id.butSelectCard, R.id.textGold);
        assertEquals("Gold", Launch.text(activity, R.id.textSelectCard));
        assertEquals("\u00A3 635.0", Launch.text(activity, R.id.PrivateBuyerPremiumText));
        assertEquals("\u00A3 27.5", Launch.text(activity, R.id.PrivateBuyerAssusedFee));
        // 2413.5 is the 2400 price VAT plus 13.5, which is 20% of 67.5, the 27.5 assured plus the
        // 40 bid-online fee seen without a card.
        assertEquals("\u00A3 2413.5", Launch.text(activity, R.id.PrivateVATText));
        assertEquals("\u00A3 3116.0", Launch.text(activity, R.id.PrivateBuyerTotal));

        // trade buyer confirmed again starts from no card, as its label says
        Launch.tap(activity, R.id.butPrivateBuyer, R.id.butTradeBuyer);
        Launch.tapDialog(R.id.butDialogTradeBuyer);
        assertEquals("Select card", Launch.text(activity, R.id.textSelectCard));
        assertEquals(noCard, Launch.text(activity, R.id.PrivateBuyerPremiumText));

        // Switching house clears the card pick too, and Manheim shows its own no-card bid-online
        // fee of 49.
        Launch.tap(activity, R.id.butManheim);
        assertEquals("Select Card", Launch.text(activity, R.id.textSelectCard));
        assertEquals("\u00A3 405.0", Launch.text(activity, R.id.PrivateBuyerPremiumText));
        assertEquals("\u00A3 49.0", Launch.text(activity, R.id.PrivateBuyerBidOnlineFee));

        Launch.tap(activity, R.id.butSelectCard, R.id.textClub);
        assertEquals("Club", Launch.text(activity, R.id.textSelectCard));
        assertEquals("\u00A3 395.0", Launch.text(activity, R.id.PrivateBuyerPremiumText));
        assertEquals("\u00A3 30.0", Launch.text(activity, R.id.PrivateBuyerAssusedFee));
        assertEquals("\u00A3 42.5", Launch.text(activity, R.id.PrivateBuyerBidOnlineFee));
        // 2414.5 is 2400 plus 14.5, which is 20% of 30 assured plus 42.5 bid-online.
        assertEquals("\u00A3 2414.5", Launch.text(activity, R.id.PrivateVATText));

        Launch.tap(activity, R.id.butSelectCard, R.id.buttonCancelCardManheim);
        // Cancel removes the Manheim card overlay from the view tree and leaves Club and its
        // premium as they were.
        assertNull(activity.findViewById(R.id.layoutOVerCardManheim));
        assertEquals("Club", Launch.text(activity, R.id.textSelectCard));
        assertEquals("\u00A3 395.0", Launch.text(activity, R.id.PrivateBuyerPremiumText));
    }

    @Test
    public void vatTypesSwitchTheRowsAndTheTotals() {
        MainActivity activity = calculated();
        Launch.tap(activity, R.id.butSelectVatType, R.id.butQualifying);
        assertEquals("Qualifying", Launch.text(activity, R.id.textSelectVat));
        // Qualifying hides both VAT rows with their labels and shows the vehicle-cost, qualifying
        // VAT and fees VAT rows instead.
        for (int id : new int[] {R.id.PrivateVATText, R.id.PrivateVATView, R.id.UsingMyServVAT,
                R.id.UsingMyServVATVIew}) {
            assertEquals(View.GONE, Launch.visibility(activity, id));
        }
        for (int id : new int[] {R.id.PrivateBuyerVehicleCostText, R.id.PrivateBuyerVatQalifyingText,
                R.id.PrivateBuyerFeesVat, R.id.UsingMyServVeVehicleCost, R.id.UsingMyServFeesVat}) {
            assertEquals(View.VISIBLE, Launch.visibility(activity, id));
        }
        // The 12000 price splits into 10000 cost and 2000 VAT, so the VAT is a sixth of the gross
        // price.
        assertEquals("\u00A3 10000.0", Launch.text(activity, R.id.PrivateBuyerVehicleCostText));
        assertEquals("\u00A3 2000.0", Launch.text(activity, R.id.PrivateBuyerVatQalifyingText));
        // 12847 is the margin total 847 read below plus the 12000 price shown as cost and VAT;
        // likewise 12345 is 345 plus 12000.
        assertEquals("\u00A3 12847.0", Launch.text(activity, R.id.PrivateBuyerTotal));
        assertEquals("\u00A3 12345.0", Launch.text(activity, R.id.UsingMyServTotal));

        Launch.tap(activity, R.id.butSelectVatType, R.id.butMargin);
        assertEquals(View.VISIBLE, Launch.visibility(activity, R.id.UsingMyServVATVIew));
        assertEquals(View.GONE, Launch.visibility(activity, R.id.PrivateBuyerVehicleCostText));
        assertEquals("\u00A3 0", Launch.text(activity, R.id.PrivateVATText));
        // Margin shows no price VAT, so the private total drops from 3247 by the 2400 VAT to 847.
        assertEquals("\u00A3 847.0", Launch.text(activity, R.id.PrivateBuyerTotal));
        assertEquals("\u00A3 345.0", Launch.text(activity, R.id.UsingMyServTotal));

        // Commercial is reached through Qualifying, so the switch back is checked from the layout
        // that hides the VAT rows.
        Launch.tap(activity, R.id.butSelectVatType, R.id.butQualifying,
                R.id.butSelectVatType, R.id.butCommercial);
        assertEquals(View.VISIBLE, Launch.visibility(activity, R.id.UsingMyServVATVIew));
        assertEquals("\u00A3 3247.0", Launch.text(activity, R.id.PrivateBuyerTotal));

        Launch.tap(activity, R.id.butSelectVatType, R.id.butCancelSelVat);
        // Cancel removes the VAT overlay and keeps Commercial with its 3247 total.
        assertNull(activity.findViewById(R.id.layoutOVerVat));
        assertEquals("Commercial", Launch.text(activity, R.id.textSelectVat));
        assertEquals("\u00A3 3247.0", Launch.text(activity, R.id.PrivateBuyerTotal));
    }
}
