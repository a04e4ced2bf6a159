/*
 * Tests the small-screen results fragment: its keypad, the Calculate flow with the price dialog,
 * the links to the service page and the vertical paging of its scroll view. Figures are checked
 * for a 12000 price with the settings a launch leaves. Scroll positions are compared with the
 * fragment's pageHeight, with 0, pageHeight and offsets beyond it treated as separate pages.
 */
package com.melnonix.flippingcars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FragmentsResultsTest {

    /**
     * Must match the address that the More info dialog and the UseMyService button start.
     */
    private static final String SERVICE_PAGE =
            "http://www.autotrade.example/learn/trader-car-auction-buying-service/";

    @Test
    public void keypadKeepsWholePoundsOfAtMostFiveDigits() {
        MainActivity activity = Launch.start().get();
        // The leading 0 is dropped, so 0, 1, 2 shows 12.00; the entry holds whole pounds shown
        // with .00.
        Launch.tap(activity, R.id.calBut0, R.id.calBut1, R.id.calBut2);
        assertEquals("12.00", Launch.text(activity, R.id.editText));
        Launch.tap(activity, R.id.calButBack);
        assertEquals("1.00", Launch.text(activity, R.id.editText));
        Launch.tap(activity, R.id.calBut2, R.id.calBut3, R.id.calBut4, R.id.calBut5, R.id.calBut6);
        // 1 followed by 2 to 6 would be six digits, so the 6 is dropped at the five-digit cap.
        assertEquals("12345.00", Launch.text(activity, R.id.editText));
        Launch.tap(activity, R.id.calButClear);
        assertEquals("", Launch.text(activity, R.id.editText));
    }

    @Test
    public void calculateAsksForAPriceThenShowsTheCostsFromTheTables() {
        MainActivity activity = Launch.start().get();
        // With no price, Calculate only opens the price dialog.
        Launch.tap(activity, R.id.butCalculate);
        Dialog dialog = Launch.tapDialog(R.id.butDialogOk);
        assertTrue(dialog instanceof CustomDialogClass);
        assertFalse(dialog.isShowing());

        Launch.calculate(activity, "12000");
        // After calculating, the scroll view rests at pageHeight.
        assertEquals(activity.fragmentsResults.pageHeight, activity.fragmentsResults.scrollView.getScrollY());
        assertEquals("\u00A3 770.0", Launch.text(activity, R.id.PrivateBuyerPremiumText));
        assertEquals("\u00A3 51.0", Launch.text(activity, R.id.PrivateBuyerAssusedFee));
        assertEquals("\u00A3 26.0", Launch.text(activity, R.id.PrivateBuyerV5Fee));
        assertEquals("\u00A3 2400.0", Launch.text(activity, R.id.PrivateVATText));
        // 3247 is 770 premium plus 51 assured plus 26 V5 plus 2400 VAT, which is 20% of 12000.
        assertEquals("\u00A3 3247.0", Launch.text(activity, R.id.PrivateBuyerTotal));
        assertEquals("\u00A3 270.0", Launch.text(activity, R.id.UsingMyServPremium));
        assertEquals("\u00A3 2412.5", Launch.text(activity, R.id.UsingMyServVAT));
        assertEquals("\u00A3 2745.0", Launch.text(activity, R.id.UsingMyServTotal));
    }

    @Test
    public void useMyServiceOpensTheServicePageAndComesBackToTheResults() {
        ActivityController<MainActivity> controller = Launch.start();
        MainActivity activity = controller.get();
        Launch.tap(activity, R.id.UseMyService);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(SERVICE_PAGE, intent.getDataString());
        // Right after the tap the view stays at 0; the move to pageHeight waits for the activity
        // to come back, modelled by pause and resume.
        assertEquals(0, activity.fragmentsResults.scrollView.getScrollY());

        controller.pause().resume();
        Launch.idle();
        assertEquals(activity.fragmentsResults.pageHeight, activity.fragmentsResults.scrollView.getScrollY());
    }

    @Test
    public void moreInfoOpensItsDialogWhoseLinkOpensTheServicePage() {
        MainActivity activity = Launch.start().get();
        Launch.tap(activity, R.id.PrivateBuyerBidOnlineFee);
        Dialog dialog = Launch.tapDialog(R.id.butMoreInfoLink);
        assertTrue(dialog instanceof CustomDialogMoreInfo);
        assertFalse(dialog.isShowing());
        assertEquals(SERVICE_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
        // checkBrowser is set once the link has been used.
        assertTrue(activity.fragmentsResults.checkBrowser);

        Launch.tap(activity, R.id.UsingMyServBidOnlineFee);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Close dismisses without starting any activity, so no intent is queued.
        assertFalse(Launch.tapDialog(R.id.butMoreInfoClose).isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void verticalSwipesPageBetweenResultsAndService() {
        MainActivity activity = Launch.start().get();
        Launch.calculate(activity, "12000");
        ScrollView scrollView = activity.fragmentsResults.scrollView;
        int pageHeight = activity.fragmentsResults.pageHeight;

        // A finger moving up from 300 to 100 scrolls past pageHeight; each downward swipe then
        // steps back one page, first to pageHeight, then to 0.
        swipe(scrollView, 300, 100);
        assertTrue(scrollView.getScrollY() > pageHeight);
        swipe(scrollView, 100, 300);
        assertEquals(pageHeight, scrollView.getScrollY());
        swipe(scrollView, 100, 300);
        assertEquals(0, scrollView.getScrollY());
    }

    /**
     * Sends a down, a move and an up event at 0, 50 and 60 ms, all at x 10, as one swipe, then
     * idles so the paging scroll settles.
     */
    private static void swipe(ScrollView view, float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        for (MotionEvent event : new MotionEvent[] {
                MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, fromY, 0),
                MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 10, toY, 0),
                MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, 10, toY, 0)}) {
            view.dispatchTouchEvent(event);
        }
        Launch.idle();
    }
}
