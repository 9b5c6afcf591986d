/*
 * Checks the app's start path: the Application object is MyApplication and is the same object
 * Prefs returns as its context, the package's launcher intent resolves to HomeActivity, and that
 * activity starts with its card container in place.
 */
package com.lorsalor.game.qianziwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Prefs;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{

    @Test
    public void launcherIntentStartsHome() throws Exception
    {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertSame(app, Prefs.getContext());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resolving with flags 0 picks the activity the launcher intent would open, without
        // starting it.
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        assertEquals(HomeActivity.class.getName(), info.activityInfo.name);
        Activity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        assertTrue(home.findViewById(R.id.key_container1) != null);
    }

}
