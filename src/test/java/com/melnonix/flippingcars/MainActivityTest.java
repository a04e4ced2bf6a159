/*
 * Checks how MainActivity arranges its fragments: Results and Settings together in one container
 * on a first launch, three separate containers on a large screen, and Settings opened and closed
 * from the action bar afterwards. Recreation is run as a rotation would run it, to show restored
 * fragments are not added again and the panels keep their state.
 */
package com.melnonix.flippingcars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstLaunchShowsSettingsOverResultsAndLaterLaunchesResultsOnly() {
        ActivityController<MainActivity> controller = Launch.start();
        FragmentManager fragments = controller.get().getFragmentManager();
        assertTrue(fragments.findFragmentByTag("Results").isVisible());
        assertTrue(fragments.findFragmentByTag("Settings").isVisible());
        assertEquals(R.id.frgmCont, fragments.findFragmentByTag("Settings").getId());

        // recreated, as on rotation: the restored fragments stay and none is added twice
        MainActivity recreated = controller.recreate().get();
        Launch.waitForTables(recreated);
        // Two children means Results and Settings each appear once after recreation; a second add
        // would make more.
        assertEquals(2, ((ViewGroup) recreated.findViewById(R.id.frgmCont)).getChildCount());
        Launch.tap(recreated, R.id.butTradeBuyer);
        Launch.tapDialog(R.id.butDialogTradeBuyer);
        Launch.tap(recreated, R.id.butPrivateBuyer);
        // After switching to trade and back on the recreated activity, secondScrollChild still has
        // a nonzero height.
        assertNotEquals(0, recreated.fragmentsResults.secondScrollChild.getLayoutParams().height);

        // A second start in the same test acts as a later launch, so it shows Results alone with
        // Settings offered in the action bar.
        MainActivity later = Launch.start().get();
        assertTrue(later.getFragmentManager().findFragmentByTag("Results").isVisible());
        assertNull(later.getFragmentManager().findFragmentByTag("Settings"));
        assertNotNull(Launch.actionItem(later, "Settings"));
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenShowsThreePanelsAndNoMenu() {
        ActivityController<MainActivity> controller = Launch.start();
        MainActivity activity = controller.get();
        FragmentManager fragments = activity.getFragmentManager();
        Fragment results = fragments.findFragmentByTag("Results");
        assertEquals(R.id.leftCont, results.getId());
        assertEquals(R.id.rightTopCont, fragments.findFragmentByTag("Settings").getId());
        assertEquals(R.id.rightBottomCont, fragments.findFragmentByTag("EnterPrise").getId());
        assertTrue(results.isVisible());
        assertEquals(View.INVISIBLE, Launch.visibility(activity, R.id.secondLayout));
        // On a large screen neither action item appears.
        assertNull(Launch.actionItem(activity, "Settings"));
        assertNull(Launch.actionItem(activity, "Close"));
        Launch.tap(activity, R.id.butManheim);
        MainActivity recreated = controller.recreate().get();
        // One child in rightBottomCont shows the EnterPrise panel is not added twice on
        // recreation.
        assertEquals(1, ((ViewGroup) recreated.findViewById(R.id.rightBottomCont)).getChildCount());
        // the panel shows the house that the recreated results use
        assertEquals(recreated.fragmentsResults.manheim,
                ((RadioButton) recreated.findViewById(R.id.butManheim)).isChecked());
    }

    @Test
    public void settingsOpensFromTheActionBarAndClosesByCloseOrContinue() {
        MainActivity activity = Launch.start().get();
        FragmentManager fragments = activity.getFragmentManager();
        assertNull(Launch.actionItem(activity, "Settings"));
        // On a first launch Close is offered instead of Settings, and it removes the panel.
        Launch.actionItem(activity, "Close").performClick();
        Launch.idle();
        assertNull(fragments.findFragmentByTag("Settings"));

        View settings = Launch.actionItem(activity, "Settings");
        settings.performClick();
        // Two taps before idling still leave a single back-stack entry, so the second tap adds no
        // second Settings.
        settings.performClick();
        Launch.idle();
        assertTrue(fragments.findFragmentByTag("Settings").isVisible());
        assertEquals(1, fragments.getBackStackEntryCount());
        assertNotNull(Launch.actionItem(activity, "Close"));
        // The opened panel leaves locked false.
        assertFalse(activity.locked);

        Launch.tap(activity, R.id.butContinue);
        // Continue removes Settings and brings the Settings action item back.
        assertNull(fragments.findFragmentByTag("Settings"));
        assertNotNull(Launch.actionItem(activity, "Settings"));
    }
}
