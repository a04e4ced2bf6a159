/*
 * Checks the fee rules behind the results screen by typing prices on the keypad and reading the
 * labels back. One test walks the premium bands of the private-buyer and service columns,
 * including the edges of a band and the smallest prices. The other confirms trade buyer, then
 * picks houses, cards and VAT types and reads the fees that replace the base ones. Each test
 * starts its own activity and waits for the fee tables through Launch.start.
 */
package com.melnonix.flippingcars;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules under the jobs: the premium band search, the totals' parsing, the tier overrides. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorRulesTest {

    /**
     * The price is passed as the assertion message, so a failing band names the price that broke
     * it.
     */
    private static void assertPremiums(MainActivity activity, String price, String buyer,
            String service) {
        Launch.calculate(activity, price);
        assertEquals(price, buyer, Launch.text(activity, R.id.PrivateBuyerPremiumText));
        assertEquals(price, service, Launch.text(activity, R.id.UsingMyServPremium));
    }

    @Test
    public void premiumBandsRunFromTheirLowerBoundToTheNextAndTheTopBandTo99999AndNaAddsNothing() {
        MainActivity activity = Launch.start().get();
        // 12099 and 12100 give different figures, so 12100 opens a new band; 40700 and 99999 give
        // the same figures, so the top band reaches 99999.
        assertPremiums(activity, "12099", "\u00A3 770.0", "\u00A3 270.0");
        assertPremiums(activity, "12100", "\u00A3 776.0", "\u00A3 272.0");
        assertPremiums(activity, "40699", "\u00A3 2486.0", "\u00A3 842.0");
        assertPremiums(activity, "40700", "\u00A3 2759.0", "\u00A3 933.0");
        assertPremiums(activity, "99999", "\u00A3 2759.0", "\u00A3 933.0");
        assertPremiums(activity, "11", "\u00A3 50.0", "\u00A3 30.0");
        assertPremiums(activity, "10", "N/A", "N/A");
        // the totals add no figure for "N/A" and "More info"
        assertEquals("\u00A3 79.0", Launch.text(activity, R.id.PrivateBuyerTotal));
        assertEquals("\u00A3 77.0", Launch.text(activity, R.id.UsingMyServTotal));
    }

    @Test
    public void tierFeesOverrideTheBaseFeesAndMarginWhileCommercialAddsThePriceVat() {
        MainActivity activity = Launch.start().get();
        Launch.calculate(activity, "12000");
        Launch.tap(activity, R.id.butTradeBuyer);
        Launch.tapDialog(R.id.butDialogTradeBuyer);
        Launch.tap(activity, R.id.butSelectVatType, R.id.butMargin,
                R.id.butSelectCard, R.id.textBlack);
        assertEquals("\u00A3 265.0", Launch.text(activity, R.id.PrivateBuyerPremiumText));
        assertEquals("\u00A3 17.5", Launch.text(activity, R.id.PrivateBuyerAssusedFee));
        assertEquals("\u00A3 11.5", Launch.text(activity, R.id.PrivateVATText));
        assertEquals("\u00A3 334.0", Launch.text(activity, R.id.PrivateBuyerTotal));

        Launch.tap(activity, R.id.butManheim, R.id.butSelectCard, R.id.textAdvantage,
                R.id.butSelectVatType, R.id.butCommercial);
        assertEquals("\u00A3 35.0", Launch.text(activity, R.id.PrivateBuyerAssusedFee));
        assertEquals("\u00A3 45.0", Launch.text(activity, R.id.PrivateBuyerBidOnlineFee));
        assertEquals("\u00A3 16.0", Launch.text(activity, R.id.PrivateBuyerFeesVat));
        // 2416 is the 2400 VAT on the 12000 price plus the 16 fees VAT, which is 20% of 35 assured
        // plus 45 bid-online.
        assertEquals("\u00A3 2416.0", Launch.text(activity, R.id.PrivateVATText));
    }
}
