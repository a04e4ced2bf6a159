package com.melnonix.flippingcars;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts MainActivity as the launcher does and waits for FragmentsResults' fee tables. */
final class Launch {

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
}
