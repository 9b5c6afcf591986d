/*
 * Robolectric tests that walk the phrase list, its detail pager and the live search the way a user
 * reaches them. Each test starts home through Screens, taps home's menu button to get the list,
 * and then taps rows or buttons; the next activity is always built from the intent the previous
 * one recorded, after checking it names the expected class. Detail and search are started for a
 * result, and their result Intent is handed back to the list through receiveResult so the test can
 * check which row the list then selects. The helpers idle the main looper before reading any
 * ListView and flatten rows, pages and results into strings that are compared with fixed text.
 */
package com.lorsalor.game.qianziwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import unnamed.CharEntry;
import unnamed.CharPagerAdapter;
import unnamed.Prefs;

/**
 * The phrase list, the detail pages and the live search, each reached from the screen a user
 * comes from.
 */
@RunWith(RobolectricTestRunner.class)
public class ListDetailSearchTest
{

    @After
    public void tearDown()
    {
        // Prefs is reached only through static calls, so whatever it holds outlives one test;
        // resetting it keeps a list position or loaded data from one test reaching the next.
        Prefs.reset();
    }


    @Test
    public void listShowsEveryPhrasePinyinOverHanziAndKeepsItsPosition()
    {
        HomeActivity home = Screens.startHome().get();
        ActivityController<TopicActivity> topic = openTopic(home);
        // Eight rows for sixteen phrases: each row is one line of cells holding two phrases.
        ListView list = laidOut(topic.get());
        assertEquals(8, list.getCount());
        StringBuilder all = new StringBuilder();
        for (int row = 0; row < list.getCount(); row++) {
            // getView with a null convertView builds every row afresh, so rows that are scrolled
            // off screen are read too, which getChildAt could not do.
            all.append(cells(list.getAdapter().getView(row, null, list), R.id.san_hanzi, ""));
        }
        // Each row yields ten cells, four characters, a blank, four characters and a blank, and
        // cells() writes each blank as "_"; so row 0 gives "天地玄黄_宇宙洪荒_".
        assertEquals("天地玄黄_宇宙洪荒_日月盈昃_辰宿列张_寒来暑往_秋收冬藏_闰余成岁_律吕调阳_"
            + "云腾致雨_露结为霜_金生丽水_玉出昆冈_剑号巨阙_珠称夜光_果珍李柰_菜重芥姜_", all.toString());
        // Here the cells are joined with spaces, so each character's pinyin stays apart and the
        // blank cells still show as "_".
        assertEquals("tiān dì xuán huáng _ yǔ zhòu hóng huāng _", cells(list.getChildAt(0), R.id.san_pinyin, " "));

        list.setSelection(5);
        int first = laidOut(topic.get()).getFirstVisiblePosition();
        assertTrue(first > 0);
        // Destroying the list and opening a new one from the same home must bring back the same
        // first visible row, so the position has to survive the activity.
        topic.pause().stop().destroy();
        assertEquals(first, laidOut(openTopic(home).get()).getFirstVisiblePosition());
    }


    @Test
    public void listOpenedBeforeTheFirstRunLoadStillListsEveryPhrase()
    {
        // setup() is called without the wait that Screens.startHome adds, so the list is opened
        // before the first-run loading has been waited out.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Screens.launchIntent()).setup().get();
        assertEquals(8, laidOut(openTopic(home).get()).getCount());
    }


    @Test
    public void rowOpensItsGroupAndBackSelectsTheGroupsFirstPhrase()
    {
        TopicActivity topic = openTopic(Screens.startHome().get()).get();
        // Rows 2 and 3 fall on the same detail page, the second one, and the request carries id 2.
        tap(laidOut(topic), 3);
        Intent request = requested(topic).intent;
        assertEquals(2, request.getLongExtra("id", 0));
        DetailActivity detail = start(request, DetailActivity.class);
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        Intent result = shadowOf(detail).getResultIntent();
        // Counting phrases in list order, 寒来暑往 is the fifth, so the returned id 5 points at it;
        // row 2 is the row that shows it.
        assertEquals(5, result.getLongExtra("id", 0));
        shadowOf(topic).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals(2, laidOut(topic).getSelectedItemPosition());
    }


    @Test
    public void detailPagesShowLinesMeaningAndTranslation()
    {
        ViewPager pager = openDetail(0).findViewById(R.id.pager);
        assertEquals(5, pager.getAdapter().getCount());
        // At item 0 the pager holds pages 0 and 1, since ViewPager keeps one page on each side by
        // default; pages() sorts them by text, so the hán page prints before the tiān page.
        assertEquals("[hán 寒来暑往秋收冬藏/闰余成岁律吕调阳/ meaning translation, "
            + "tiān 天地玄黄宇宙洪荒/日月盈昃辰宿列张/ meaning translation]", pages(pager));
        pager.setCurrentItem(4, false);
        // After jumping to the last of the five pages, pages 3 and 4 are the ones held; the 果 page
        // prints "-" because its meaning block is not visible.
        assertEquals("[guǒ 果珍李柰菜重芥姜/ - translation, jiàn 剑号巨阙珠称夜光/ meaning translation]", pages(pager));
    }


    @Test
    public void detailMenuSearchesTheWholeGroupTitledWithItsFirstFourHanzi() throws Exception
    {
        // Row 6 shows 剑号巨阙 and 珠称夜光. The browser title is the first four hanzi only, while the
        // search word is the whole group of eight, encoded as UTF-8.
        DetailActivity detail = openDetail(6);
        detail.findViewById(R.id.btn_menu).performClick();
        assertBrowser(detail, "剑号巨阙", "http://m.baidu.com/s?word=" + URLEncoder.encode("剑号巨阙珠称夜光", "UTF-8"));
    }


    @Test
    public void typingListsMatchesByHanziOrInitialsAndHintsOnlyWhenNoneMatch()
    {
        SearchActivity search = openSearch(openTopic(Screens.startHome().get()).get());
        EditText keyword = search.findViewById(R.id.edit_keyword);
        View hint = search.findViewById(R.id.search_footer);
        keyword.setText("天");
        assertEquals("天地玄黄", shown(search));
        keyword.setText("td");
        assertEquals("天地玄黄", shown(search));
        assertEquals(View.GONE, hint.getVisibility());
        // Surrounding spaces and upper case are allowed: " RY " matches the two phrases whose
        // initials begin with r and y.
        keyword.setText(" RY ");
        assertEquals("日月盈昃闰余成岁", shown(search));
        // Pressing the keyboard's search action must leave the live results as they were.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("日月盈昃闰余成岁", shown(search));
        assertEquals(View.GONE, hint.getVisibility());
        keyword.setText("qq");
        // "qq" matches nothing, so the list is empty and the footer hint is shown; an empty
        // keyword also lists nothing but hides the hint.
        assertEquals("", shown(search));
        assertEquals(View.VISIBLE, hint.getVisibility());
        keyword.setText("");
        assertEquals("", shown(search));
        assertEquals(View.GONE, hint.getVisibility());
    }


    @Test
    public void resultTapReturnsItsIdAndTheListSelectsItsRow()
    {
        TopicActivity topic = openTopic(Screens.startHome().get()).get();
        topic.findViewById(R.id.btn_menu).performClick();
        // Opening search must start the push_up_in animation, the counterpart of the push_down_out
        // used when search closes.
        assertEquals(R.anim.push_up_in, shadowOf(topic).getPendingTransitionEnterAnimationResourceId());
        IntentForResult request = requested(topic);
        SearchActivity search = start(request.intent, SearchActivity.class);
        ((EditText)search.findViewById(R.id.edit_keyword)).setText("珠");
        tap(laidOut(search), 0);
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Intent result = shadowOf(search).getResultIntent();
        // 珠称夜光 is the fourteenth phrase in list order, and row 6, the row that holds it, is then
        // selected.
        assertEquals(14, result.getLongExtra("id", 0));
        shadowOf(topic).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals(6, laidOut(topic).getSelectedItemPosition());
    }


    @Test
    public void cancelAndBackCloseTheSearchSlidingDown()
    {
        TopicActivity topic = openTopic(Screens.startHome().get()).get();
        SearchActivity search = openSearch(topic);
        search.findViewById(R.id.btn_menu).performClick();
        assertTrue(search.isFinishing());
        assertEquals(R.anim.push_down_out, shadowOf(search).getPendingTransitionExitAnimationResourceId());
        search = openSearch(topic);
        search.onBackPressed();
        assertTrue(search.isFinishing());
        assertEquals(R.anim.push_down_out, shadowOf(search).getPendingTransitionExitAnimationResourceId());
    }


    @Test
    public void webAndEncyclopediaButtonsOpenTheBrowserOnTheKeyword()
    {
        SearchActivity search = openSearch(openTopic(Screens.startHome().get()).get());
        ((EditText)search.findViewById(R.id.edit_keyword)).setText("天地");
        search.findViewById(R.id.baidu_search_btn).performClick();
        // Both buttons send the same keyword as the title; the two URLs differ only in host and
        // path.
        assertBrowser(search, "天地", "http://m.baidu.com/s?word=%E5%A4%A9%E5%9C%B0");
        search.findViewById(R.id.baike_search_btn).performClick();
        assertBrowser(search, "天地", "http://wapbaike.baidu.com/search?word=%E5%A4%A9%E5%9C%B0");
    }


    @Test
    public void mixedQueryKeepsOnlyItsLeadingRunOfOneScript()
    {
        SearchActivity search = openSearch(openTopic(Screens.startHome().get()).get());
        // applyQuery is called directly, without the text field. "td天" keeps its leading initials
        // "td", "天t" keeps "天", and both give 天地玄黄.
        search.applyQuery("td天");
        assertEquals("天地玄黄", shown(search));
        search.applyQuery("天t");
        assertEquals("天地玄黄", shown(search));
    }


    @Test
    public void fiveEntriesFillTwoThenThreePhrasesWorthOfLines() throws Exception
    {
        DetailActivity detail = openDetail(0);
        // fillLines is private, so it is reached by reflection and invoked on the pager's own
        // adapter.
        Method fillLines = CharPagerAdapter.class.getDeclaredMethod("fillLines", LinearLayout.class, List.class);
        fillLines.setAccessible(true);
        CharEntry chars = Prefs.getDatabase().loadChars();
        List<CharEntry> five = new ArrayList<CharEntry>();
        for (int i = 0; i < 5; i++) {
            // The first five phrases, taken in order from the loaded character tree.
            five.add(chars.getChild(i));
        }
        LinearLayout content = new LinearLayout(detail);
        fillLines.invoke(((ViewPager)detail.findViewById(R.id.pager)).getAdapter(), content, five);
        assertEquals(2, content.getChildCount());
        assertEquals("天地玄黄宇宙洪荒", cells(content.getChildAt(0), R.id.san_hanzi, ""));
        // Five entries split two then three: the first line holds 天地玄黄 and 宇宙洪荒, the second the
        // three phrases that follow.
        assertEquals("日月盈昃辰宿列张寒来暑往", cells(content.getChildAt(1), R.id.san_hanzi, ""));
    }


    private static ActivityController<TopicActivity> openTopic(HomeActivity home)
    {
        home.findViewById(R.id.btn_menu).performClick();
        // Home starts the list with a plain start, so its intent is read through Screens.next
        // rather than requested().
        return Screens.next(home, TopicActivity.class);
    }


    private static SearchActivity openSearch(TopicActivity topic)
    {
        topic.findViewById(R.id.btn_menu).performClick();
        // The list's menu button starts search for a result, so the request is read with
        // requested().
        return start(requested(topic).intent, SearchActivity.class);
    }


    /** The detail that a tap on the given row of the phrase list opens. */
    private static DetailActivity openDetail(int row)
    {
        TopicActivity topic = openTopic(Screens.startHome().get()).get();
        tap(laidOut(topic), row);
        return start(requested(topic).intent, DetailActivity.class);
    }


    /** What the activity started last, checked to be started for a result. */
    private static IntentForResult requested(Activity from)
    {
        IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        // A request code below zero would mean a plain start, since Activity treats such a code
        // that way and no result would come back.
        assertTrue(request.requestCode >= 0);
        return request;
    }


    private static <T extends Activity> T start(Intent intent, Class<T> type)
    {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() creates, starts and resumes the activity and makes it visible, so its views
        // exist once this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }


    /** The activity's list_result after a layout pass. */
    private static ListView laidOut(Activity activity)
    {
        // Adapters fill a ListView during a layout pass posted to the main looper; without idling
        // first the list would have no children.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.list_result);
    }


    private static void tap(ListView list, int row)
    {
        // Selecting the row first and idling lays it out, so a child view exists for it.
        list.setSelection(row);
        shadowOf(Looper.getMainLooper()).idle();
        // The child index is relative to the first visible row; the row number is passed as both
        // position and id.
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
    }


    /** The texts of the given id in a line's cells, joined, "_" for an empty one; cells without one are skipped. */
    private static String cells(View row, int id, String separator)
    {
        // A list row wraps its cells in san_line, while a line built by fillLines is itself the
        // group of cells.
        ViewGroup line = row.findViewById(R.id.san_line) != null ? row.findViewById(R.id.san_line) : (ViewGroup)row;
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < line.getChildCount(); i++) {
            TextView text = line.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.length() > 0 ? text.getText().toString() : "_");
            }
        }
        return TextUtils.join(separator, texts);
    }


    /** The hanzi of the search results shown, one result after another. */
    private static String shown(SearchActivity search)
    {
        ListView list = laidOut(search);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out children are read, and a child without a hanzi view, such as the
            // footer, adds nothing.
            TextView hanzi = list.getChildAt(i).findViewById(R.id.san_hanzi);
            text.append(hanzi == null ? "" : hanzi.getText());
        }
        return text.toString();
    }


    /** Each page the pager holds: first pinyin, hanzi line by line, meaning and translation shown. */
    private static String pages(ViewPager pager)
    {
        shadowOf(Looper.getMainLooper()).idle();
        // The TreeSet orders the pages by text and drops repeats, so the order of the pager's
        // children does not matter.
        TreeSet<String> pages = new TreeSet<String>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            ViewGroup lines = page.findViewById(R.id.san_content);
            StringBuilder text = new StringBuilder(((TextView)page.findViewById(R.id.san_pinyin)).getText() + " ");
            for (int j = 0; j < lines.getChildCount(); j++) {
                text.append(cells(lines.getChildAt(j), R.id.san_hanzi, "")).append('/');
            }
            // The meaning counts as shown only if its layout is VISIBLE; the translation only if
            // its text is not empty.
            text.append(page.findViewById(R.id.group_shiyi_layout).getVisibility() == View.VISIBLE ? " meaning" : " -");
            text.append(((TextView)page.findViewById(R.id.group_yiwen_content)).length() > 0 ? " translation" : " -");
            pages.add(text.toString());
        }
        return pages.toString();
    }


    private static void assertBrowser(Activity from, String title, String url)
    {
        // Reads and consumes the intent the activity started last, so two checks in a row each see
        // their own start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(url, intent.getStringExtra("url"));
    }

}
