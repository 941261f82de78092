/*
 * Drives MainActivity the way a cold start would, for MainActivityTest and for its own run method.
 * launch builds the activity from a launcher intent, takes it through setup and then applies the
 * manifest's screenOrientation. idle advances the paused main looper so posted delays fire. run
 * waits out the 2-second delay and prints every visible text of the activity and, if one is up,
 * its dialog.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The start, not a test: a launcher start, the app's 2-second delay, then the texts on screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /** The manifest's orientation is applied here, as the platform would. */
    static ActivityController<MainActivity> launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup takes the activity through create, start, resume and visible in one call.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        activity.setRequestedOrientation(
                activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation);
        return controller;
    }

    static void idle(long millis) {
        // idleFor moves the clock and runs every task due by then; 0 runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void run() throws Exception {
        MainActivity activity = launch().get();
        idle(2000);
        print(activity.getWindow().getDecorView());
        if (activity.dialog != null) {
            print(activity.dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // Only shown TextViews print, walked depth first, so gone buttons are left out.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
