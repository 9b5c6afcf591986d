/*
 * Shared Robolectric steps for the screen tests: resolving the app's launcher intent, starting
 * HomeActivity and waiting until its first-run loading dialog is gone, advancing the main looper,
 * and building whatever activity another one recorded as started. startHome is the usual entry
 * point and returns the controller still resumed.
 */
package com.lorsalor.game.qianziwen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app as a device would: the launcher intent, the main looper and the first-run load.
 */
final class Screens
{

    static Context app()
    {
        return RuntimeEnvironment.getApplication();
    }


    static Intent launchIntent()
    {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }


    /** Starts the launcher activity and waits until the first-run loading has finished. */
    static ActivityController<HomeActivity> startHome()
    {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, launchIntent()).setup();
        // Runs 100 ms of main-looper time first, so that posted work, including showing the
        // loading dialog, has run.
        idle(Duration.ofMillis(100));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Polls at most 500 times, sleeping 10 ms of real time and then running what is due. That
        // waits about five seconds for work outside the looper's virtual clock, and returns anyway
        // if the dialog is still showing after that.
        for (int i = 0; i < 500 && dialog != null && dialog.isShowing(); i++) {
            sleep(10);
            idle(Duration.ZERO);
        }
        return home;
    }


    static void idle(Duration duration)
    {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }


    static void sleep(long millis)
    {
        try {
            Thread.sleep(millis);
        }
        catch (InterruptedException ex) {
            // Rethrown unchecked so that callers need not declare InterruptedException.
            throw new RuntimeException(ex);
        }
    }


    /** The activity that the given one started last, created and resumed. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type)
    {
        // Consumes the recorded intent, so a second call sees the start that came before it, if
        // there was one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup();
    }

}
