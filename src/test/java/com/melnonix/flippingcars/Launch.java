package com.melnonix.flippingcars;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Starts MainActivity as the launcher does, waits for its fee tables and taps its views. */
final class Launch {

    private static final int[] KEYS = {R.id.calBut0, R.id.calBut1, R.id.calBut2, R.id.calBut3,
            R.id.calBut4, R.id.calBut5, R.id.calBut6, R.id.calBut7, R.id.calBut8, R.id.calBut9};
    private static final int[] LARGE_KEYS = {R.id.calBut0e, R.id.calBut1e, R.id.calBut2e,
            R.id.calBut3e, R.id.calBut4e, R.id.calBut5e, R.id.calBut6e, R.id.calBut7e,
            R.id.calBut8e, R.id.calBut9e};

    private Launch() {
    }

    static ActivityController<MainActivity> start() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, intent).setup();
        waitForTables(controller.get());
        return controller;
    }

    /**
     * fileReader fills the tables on its own thread, clubPlus last, then posts the re-enabling of
     * Calculate to the main looper.
     */
    static void waitForTables(MainActivity activity) {
        FragmentsResults results = activity.fragmentsResults;
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            boolean loaded = results.clubPlus[407] != 0;
            idle();
            Button calculate = activity.largeScreen
                    ? activity.fragmentEnterPrise.calculate : results.calculate;
            if (loaded && calculate.isEnabled()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("fee tables not loaded");
    }

    /** Runs what is posted and the animations (the longest takes 600 ms). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps each view in turn, letting the transactions and animations it starts finish. */
    static void tap(MainActivity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
            idle();
        }
    }

    /** Types a price on the keypad, after clearing the entry. */
    static void type(MainActivity activity, String digits) {
        tap(activity, activity.largeScreen ? R.id.calButCleare : R.id.calButClear);
        for (char digit : digits.toCharArray()) {
            tap(activity, (activity.largeScreen ? LARGE_KEYS : KEYS)[digit - '0']);
        }
    }

    /** Types a price and presses Calculate. */
    static void calculate(MainActivity activity, String digits) {
        type(activity, digits);
        tap(activity, activity.largeScreen ? R.id.butCalculatee : R.id.butCalculate);
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int visibility(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** Taps a button of the dialog shown last. */
    static Dialog tapDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        idle();
        return dialog;
    }

    /** The action-bar item showing this title, or null. */
    static View actionItem(MainActivity activity, String title) {
        return find(activity.findViewById(android.support.v7.appcompat.R.id.action_bar), title);
    }

    private static View find(View view, String title) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(title)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
