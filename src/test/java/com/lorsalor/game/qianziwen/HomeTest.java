/*
 * Robolectric tests for HomeActivity and the data layer behind it: first-run unpacking of the
 * bundled database behind a progress dialog, the two card pages and their fling, card and
 * popup-menu actions, and the crypto, gzip, shuffle and search helpers. Screens supplies the
 * launch intent, a started home screen and looper idling. checkPage is the shared check that a
 * page shows ten phrases read straight from the database file. tearDown resets Prefs so its state
 * does not carry over between tests.
 */
package com.lorsalor.game.qianziwen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.CharEntry;
import unnamed.CryptoUtil;
import unnamed.DatabaseHelper;
import unnamed.GzipUtil;
import unnamed.Prefs;
import unnamed.StartupThread;

@RunWith(RobolectricTestRunner.class)
public class HomeTest
{

    @After
    public void tearDown()
    {
        Prefs.reset();
    }


    @Test
    public void firstRunUnpacksDatabaseBehindDialog() throws Exception
    {
        // Right after setup no dialog exists yet; it only appears once 100 ms of looper time have
        // run.
        Activity home = Robolectric.buildActivity(HomeActivity.class, Screens.launchIntent()).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        Screens.idle(Duration.ofMillis(100));
        // shown here; the loader may already have closed it again
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog);
        // The loader is found among all live threads by its type, because the test holds no
        // reference to it; each one is joined for at most ten seconds.
        for (Thread thread : Thread.getAllStackTraces().keySet())
        {
            if (thread instanceof StartupThread)
            {
                thread.join(10000);
            }
        }
        // Idling again runs the loader's posted completion, which must close the dialog before the
        // file and the first page are checked.
        Screens.idle(Duration.ZERO);
        assertFalse(dialog.isShowing());
        assertEquals(57344, dbFile().length());
        checkPage(home, R.id.key_container1);
    }


    @Test
    public void laterRunShowsCardsAtOnce()
    {
        // startHome leaves the database unpacked, so a second HomeActivity fills its cards at
        // once. Getting the same latest dialog back shows that no new progress dialog was created.
        ActivityController<HomeActivity> first = Screens.startHome();
        Dialog dialog = ShadowDialog.getLatestDialog();
        first.pause().stop().destroy();
        Activity home = Robolectric.buildActivity(HomeActivity.class, Screens.launchIntent()).setup().get();
        checkPage(home, R.id.key_container1);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }


    @Test
    public void flingShowsNewSetOnOtherPage()
    {
        Activity home = Screens.startHome().get();
        checkPage(home, R.id.key_container1);
        ViewGroup page = home.findViewById(R.id.key_container1);
        // A leftward swipe of 200 pixels over 40 ms at a height that freeY finds free of cards, so
        // the container itself handles the gesture.
        long t = SystemClock.uptimeMillis();
        int y = freeY(page);
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, y, 0));
        // The other page is filled at once; after a second of animation the old page is invisible
        // and the new one visible.
        checkPage(home, R.id.key_container2);
        Screens.idle(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, page.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.key_container2).getVisibility());
    }


    @Test
    public void cardTapOpensDetailOnItsGroup()
    {
        Activity home = Screens.startHome().get();
        // The fourth card's tag is its CharEntry, whose group reference must reach DetailActivity
        // as the "id" extra.
        View card = ((ViewGroup) home.findViewById(R.id.key_container1)).getChildAt(3);
        card.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(((CharEntry) card.getTag()).getGroupRef(), intent.getLongExtra("id", -1));
    }


    @Test
    public void menuChoicesOpenRecommendAndMarket()
    {
        Activity home = Screens.startHome().get();
        ListView menu = openMenu(home);
        // The last of the three lines is the cancel line; position 0 opens Recommend and position
        // 1 opens the market.
        assertEquals(3, menu.getCount());
        menu.performItemClick(null, 0, 0);
        assertEquals(RecommendActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        openMenu(home).performItemClick(null, 1, 1);
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The market intent is an ACTION_VIEW on the details URI for the app's own package. No
        // toast appears when it resolves.
        assertEquals("market://details?id=com.lorsalor.game.qianziwen", market.getDataString());
        assertNull(ShadowToast.getLatestToast());
    }


    @Test
    public void marketChoiceWithoutMarketShowsToast()
    {
        Activity home = Screens.startHome().get();
        // checkActivities makes starts that nothing resolves fail, so the market choice must start
        // nothing and show the not-found toast instead.
        shadowOf((Application) Screens.app()).checkActivities(true);
        openMenu(home).performItemClick(null, 1, 1);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.recommend_market_not_found), ShadowToast.getTextOfLatestToast());
    }


    @Test
    public void menuCancelLineOnlyCloses()
    {
        Activity home = Screens.startHome().get();
        // Position 2 is the last line, so the dialog only closes and no activity starts.
        openMenu(home).performItemClick(null, 2, 2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }


    @Test
    public void cryptoAndGzipRoundTrips() throws Exception
    {
        // Repeating the phrase 100 times gives a few kilobytes of input for both round trips.
        byte[] data = "天地玄黄 宇宙洪荒".repeat(100).getBytes(StandardCharsets.UTF_8);
        byte[] key = CryptoUtil.generateKey2();
        // The key must be 24 bytes. Two encryptions of the same data must differ, yet the output
        // must decrypt back to the input.
        assertEquals(24, key.length);
        byte[] secret = CryptoUtil.encrypt(data, key);
        assertFalse(Arrays.equals(data, secret));
        assertFalse(Arrays.equals(secret, CryptoUtil.encrypt(data, key)));
        assertArrayEquals(data, CryptoUtil.decrypt(secret, key));
        assertArrayEquals(data, GzipUtil.decompress(GzipUtil.compress(data)));
    }


    @Test
    public void unpackDropsByte3313OfGzipAfterPlaceholder() throws Exception
    {
        // getDatabase is called only so the database file exists before it is compared.
        Prefs.getDatabase();
        // The expected file is built from the raw smiley resource: skip its first 1114 bytes,
        // gunzip the rest, then drop the single byte at index 3313.
        InputStream raw = Screens.app().getResources().openRawResource(R.drawable.smiley);
        raw.skipNBytes(1114);
        byte[] data = new GZIPInputStream(raw).readAllBytes();
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        expected.write(data, 0, 3313);
        expected.write(data, 3314, data.length - 3314);
        byte[] unpacked = Files.readAllBytes(dbFile().toPath());
        assertArrayEquals(expected.toByteArray(), unpacked);
        // The unpacked file must begin with the SQLite header text "SQLite format 3".
        assertEquals("SQLite format 3", new String(unpacked, 0, 15, StandardCharsets.US_ASCII));
    }


    @Test
    public void shuffleReordersPositions()
    {
        DatabaseHelper database = Prefs.getDatabase();
        // The clone keeps a separate copy of the order before shuffling, for comparison.
        long[] before = database.loadPositions().clone();
        database.shuffle(100);
        long[] after = database.loadPositions();
        // After shuffle(100) the order must change, while sorting both arrays must give the same
        // values, so the shuffle is a permutation.
        assertFalse(Arrays.equals(before, after));
        Arrays.sort(before);
        Arrays.sort(after);
        assertArrayEquals(before, after);
    }


    @Test
    public void matchesHanziOrInitials()
    {
        CharEntry root = Prefs.getDatabase().loadChars();
        // Entry 0 is 天地玄黄. A substring of the hanzi or the initials "td" match, a phrase from
        // another entry does not, and empty or null queries never match.
        CharEntry entry = root.getChild(0);
        assertEquals("天地玄黄", entry.getHanzi());
        assertTrue(entry.matches("玄黄"));
        assertTrue(entry.matches("td"));
        assertFalse(entry.matches("宇宙"));
        assertFalse(entry.matches(""));
        assertFalse(entry.matches(null));
    }


    private static File dbFile()
    {
        File file = new File(Screens.app().getFilesDir(), "qianziwen.db");
        // Uses the copy in the app's files directory if it exists, otherwise the path under
        // external storage.
        return file.exists() ? file : new File(Environment.getExternalStorageDirectory(), "/.lorsalor/.game/.qianziwen/qianziwen.db");
    }


    /** The ten cells hold phrases read straight from the database file, each tagged with its entry. */
    private static void checkPage(Activity home, int id)
    {
        Set<String> phrases = new HashSet<>();
        // Titles are read as UTF-8 blobs straight from _qianziwen with SQLite, independently of
        // the app's own loader.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile().getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("SELECT _title FROM _qianziwen", null);
        while (cursor.moveToNext())
        {
            phrases.add(new String(cursor.getBlob(0), StandardCharsets.UTF_8));
        }
        cursor.close();
        db.close();
        ViewGroup page = home.findViewById(id);
        assertEquals(10, page.getChildCount());
        for (int i = 0; i < 10; i++)
        {
            TextView cell = (TextView) page.getChildAt(i);
            String text = cell.getText().toString();
            // Each cell must hold one of those titles and be under six characters long; the
            // message argument names the failing text.
            assertTrue(text, phrases.contains(text) && text.length() < 6);
            // The tag must be the CharEntry whose hanzi is the shown text, because card taps read
            // the entry from the tag.
            assertEquals(text, ((CharEntry) cell.getTag()).getHanzi());
        }
    }


    /** A row where x = 300 lies on no card, so the container itself gets the gesture. */
    private static int freeY(ViewGroup page)
    {
        Rect rect = new Rect();
        // Returns the smallest y at which no card's hit rectangle contains (300, y).
        for (int y = 0; ; y++)
        {
            boolean onCard = false;
            for (int i = 0; i < page.getChildCount(); i++)
            {
                page.getChildAt(i).getHitRect(rect);
                onCard |= rect.contains(300, y);
            }
            if (!onCard)
            {
                return y;
            }
        }
    }


    private static ListView openMenu(Activity home)
    {
        // Clicking title_to_top opens the popup menu, whose rows live in the dialog's
        // content_list.
        home.findViewById(R.id.title_to_top).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(R.id.content_list);
    }

}
