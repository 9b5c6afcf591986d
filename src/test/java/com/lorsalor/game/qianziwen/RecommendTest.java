/*
 * Robolectric tests of the recommended-apps screen, opened as the first entry of home's title
 * popup menu. An app counts as installed once a PackageInfo, or a launchable activity, is added to
 * Robolectric's package manager, whether before the screen opens or between its pause and resume.
 * rows() flattens the list into its heading and labels with a "+" after installed apps, and tap()
 * clicks a laid-out row by position. What a tap did is read from the next started activity: a
 * launch of an installed app, or a VIEW intent on a URL or market page. Once checkActivities is on
 * and nothing resolves that intent, the test checks for a toast instead.
 */
package com.lorsalor.game.qianziwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import unnamed.Prefs;

@RunWith(RobolectricTestRunner.class)
public class RecommendTest
{

    /**
     * Set by open() and read by rows() and tap(), so open() has to run first in every test.
     */
    private ActivityController<RecommendActivity> recommend;


    @After
    public void tearDown()
    {
        Prefs.reset();
    }


    /** Home, its popup menu, the first choice. */
    private RecommendActivity open()
    {
        HomeActivity home = Screens.startHome().get();
        home.findViewById(R.id.title_to_top).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.content_list);
        // A null view is enough here; position 0 picks the first menu entry.
        menu.performItemClick(null, 0, 0);
        recommend = Screens.next(home, RecommendActivity.class);
        return recommend.get();
    }


    private static ShadowPackageManager packages()
    {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }


    private static void install(String name)
    {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        packages().installPackage(info);
    }


    /** The heading and each row's label as the list shows them, "+" after the installed ones. */
    private String rows()
    {
        ListView list = recommend.get().findViewById(R.id.lv_level);
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = row.findViewById(R.id.recommend_label);
            // The heading row has no recommend_label and is read as a plain TextView; each app
            // row's label is prefixed with "|".
            text.append(label == null ? ((TextView)row).getText() : "|" + label.getText());
            View mark = row.findViewById(R.id.recommend_installed);
            // "+" is added only when the installed mark exists and is VISIBLE.
            text.append(mark != null && mark.getVisibility() == View.VISIBLE ? "+" : "");
        }
        return text.toString();
    }


    private void tap(int position)
    {
        ListView list = recommend.get().findViewById(R.id.lv_level);
        list.performItemClick(list.getChildAt(position), position, position);
    }


    @Test
    public void listsAppsUnderHeadingAndMarksInstalledOnes()
    {
        install("com.example.poems");
        open();
        assertEquals("推荐应用|示例词典|示例诗词+|示例成语", rows());
        install("com.example.idioms");
        // Pausing and resuming is what must refresh the marks for the app installed after the
        // screen opened.
        recommend.pause().resume();
        assertEquals("推荐应用|示例词典|示例诗词+|示例成语+", rows());
    }


    @Test
    public void tapOnInstalledAppLaunchesItAndOnHeadingDoesNothing()
    {
        ComponentName main = new ComponentName("com.example.poems", "com.example.poems.Main");
        // Adding an activity with a MAIN/LAUNCHER filter gives the package a launch intent, which
        // a tap on its row must start.
        packages().addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages().addIntentFilterForActivity(main, launcher);
        RecommendActivity r = open();
        tap(0);
        // Position 0 is the heading, so tapping it starts nothing.
        assertNull(shadowOf(r).getNextStartedActivity());
        tap(2);
        assertEquals(main, shadowOf(r).getNextStartedActivity().getComponent());
    }


    @Test
    public void tapOnAppWithUrlOpensIt()
    {
        RecommendActivity r = open();
        tap(1);
        Intent view = shadowOf(r).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://www.example.com/dictionary.apk"), view.getData());
        // With checkActivities on, Robolectric throws when no activity can handle a started
        // intent, so the same tap must now show the browser-not-found toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(1);
        assertEquals(r.getString(R.string.recommend_browser_not_found), ShadowToast.getTextOfLatestToast());
    }


    @Test
    public void tapOnAppWithoutUrlOpensItsMarketPage()
    {
        RecommendActivity r = open();
        tap(3);
        Intent view = shadowOf(r).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // An app with no URL of its own is sent to its market details page, named by package.
        assertEquals(Uri.parse("market://details?id=com.example.idioms"), view.getData());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(3);
        assertEquals(r.getString(R.string.recommend_market_not_found), ShadowToast.getTextOfLatestToast());
    }


    @Test
    public void backClosesSlidingDown()
    {
        RecommendActivity r = open();
        r.onBackPressed();
        assertTrue(r.isFinishing());
        assertEquals(R.anim.push_down_out, shadowOf(r).getPendingTransitionExitAnimationResourceId());
    }

}
