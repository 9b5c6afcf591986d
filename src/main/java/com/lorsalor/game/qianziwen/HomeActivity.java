/*
 * Home screen that shows ten random characters on a PageFlipper spread over two card containers.
 * When Prefs reports no unpacked database, onCreate posts a HomeStartTask 100 ms later.
 * startLoading, reached through startLoadingFrom, shows a non-cancellable progress dialog and
 * launches StartupThread. onResult then dismisses the dialog and either shows cards or a toast.
 * Horizontal flings on either container draw a new random set, and onSelect, the listener set on
 * the flipper, opens DetailActivity. Static bridges expose openMarket, openRecommend and
 * startLoading to code outside the class.
 */
package com.lorsalor.game.qianziwen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorsalor.game.widget.ImageTextButton;

import java.util.ArrayList;
import java.util.Random;

import unnamed.CharEntry;
import unnamed.DatabaseHelper;
import unnamed.HomeChoiceListener;
import unnamed.HomeStartTask;
import unnamed.PageFlipper;
import unnamed.PopupMenuDialog;
import unnamed.Prefs;
import unnamed.ResultListener;
import unnamed.SelectionListener;
import unnamed.StartupThread;
import unnamed.ToastUtils;

public class HomeActivity
    extends Activity
    implements SelectionListener, GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener, ResultListener
{

    private GestureDetector gestureDetector;

    private StartupThread dataLoader;

    private PageFlipper cardView;

    private ProgressDialog loadingDialog;

    protected ImageTextButton backButton;

    private ImageTextButton menuButton;

    protected TextView titleLabel;

    protected View titleToTopView;


    private void openDetail(CharEntry entry)
    {
        Intent intent = new Intent(this, DetailActivity.class);
        // Passes the character's group reference, not its own row id, because DetailActivity
        // matches the extra against group row ids.
        intent.putExtra("id", entry.getGroupRef());
        startActivity(intent);
    }


    private void openMarket()
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens this app's own market details page, and shows a toast when no activity handles
        // market URIs.
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        }
        catch (Exception ex) {
            ToastUtils.show(this, R.string.recommend_market_not_found);
        }
    }


    private void openRecommend()
    {
        RecommendActivity.startRecommend(this);
    }


    private void openTopic()
    {
        Intent intent = new Intent(this, TopicActivity.class);
        startActivity(intent);
    }


    public void showPopupMenu()
    {
        PopupMenuDialog.showMenu(this, "", getResources().getStringArray(R.array.popup_menu), "", new HomeChoiceListener(this));
    }


    public void onSelect(CharEntry item)
    {
        // Open detail
        if (null != item) {
            openDetail(item);
        }
    }


    public void onResult(StartupThread loader, int result)
    {
        // Close loading dlg
        if (null != loadingDialog) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        // if success
        if (result == 0) {
            // Show random words
            showRandomWords(0);
        }
        else {
            ToastUtils.show(this, R.string.deploy_error_tip);
        }
    }


    /**
     * Type 0 starts the flipper with a fresh set. Types 1 and 2 come from right-to-left and
     * left-to-right flings and go to showPage.
     */
    private void showRandomWords(int type)
    {
        System.out.println("random");
        // Randomize positions
        DatabaseHelper database = Prefs.getDatabase();
        // shuffle(100) reorders positions, and loadPositions returns the row ids. Null or empty
        // means no data, so nothing is shown.
        database.shuffle(100);
        long[] charRows = database.loadPositions();

        // If database is not ready, ignore
        if (null == charRows || charRows.length == 0) {
            return;
        }

        // Fetch 10 entries
        ArrayList<CharEntry> entries = new ArrayList<CharEntry>(5 * 2 + 1);
        Random random = new Random(System.currentTimeMillis());
        int start = random.nextInt(charRows.length);
        int fetched, index;
        CharEntry root = database.loadChars();
        // Walks the positions in a circle from a random start, beginning at start+1, and keeps
        // entries whose hanzi is shorter than six characters until ten are kept. For example, with
        // 8 positions and start 6, the visited indices are 7, 0, 1 and so on. Once the walk wraps,
        // an entry can be kept twice.
        for (fetched = 10, index = start; fetched > 0;) {
            index++;
            index %= charRows.length;

            CharEntry entry = root.findById(charRows[index]);
            if (entry.getHanzi().length() < 6) {
                entries.add(entry);
                fetched--;
            }
        }

        if (type == 0)
            cardView.start(entries);
        else
            cardView.showPage(type, entries);
    }


    private void startLoading()
    {
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle(R.string.wait_title);
        loadingDialog.setMessage(getString(R.string.wait_message));
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        dataLoader = new StartupThread(this);
        dataLoader.launch();
    }


    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);
        Prefs.setContext(this);

        // Look for an unpacked database
        boolean hasDatabase = Prefs.hasDatabase();
        // Without an unpacked database, loading is deferred 100 ms by posting to the first
        // container. Otherwise the database is opened directly.
        if (hasDatabase == false) {
            // Show loading dialog later
            View view = findViewById(R.id.key_container1);
            view.postDelayed(new HomeStartTask(this), 100);
        }
        else {
            // or just open it
            Prefs.getDatabase().open();
        }

        // Put flipper into the pages
        cardView = new PageFlipper(this, R.id.key_container1, R.id.key_container2);
        cardView.setListener(this);

        // Gesture
        gestureDetector = new GestureDetector(this, this);

        // Widgits
        backButton = (ImageTextButton)findViewById(R.id.btn_back);

        titleLabel = (TextView)findViewById(R.id.label_title);

        titleToTopView = findViewById(R.id.title_to_top);
        titleToTopView.setBackgroundResource(R.drawable.title_btn_right);
        titleToTopView.setOnClickListener(this);

        menuButton = (ImageTextButton)findViewById(R.id.btn_menu);
        menuButton.setIcon(R.drawable.search_bar_icon_normal);
        menuButton.setOnClickListener(this);

        // Listen
        findViewById(R.id.key_container1).setOnTouchListener(this);
        findViewById(R.id.key_container2).setOnTouchListener(this);

        // Cards show at once only when the database already existed. Otherwise onResult shows them
        // once loading succeeds.
        if (hasDatabase) {
            showRandomWords(0);
        }

    }


    @Override
    protected void onDestroy()
    {
        // Reset prefs
        Prefs.reset();

        super.onDestroy();
    }


    public void onClick(View view)
    {
        if (view == menuButton) {
            openTopic();
        }
        else if (view == titleToTopView) {
            showPopupMenu();
        }
    }


    public boolean onDown(MotionEvent e)
    {
        return false;
    }


    /**
     * A fling counts only when horizontal travel exceeds 100 px and horizontal speed exceeds 200
     * px/s. For example, a 150 px right-to-left swipe at 300 px/s shows page type 1, and the
     * mirror gesture shows type 2.
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // Right -> Left
        if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 200) {
            showRandomWords(1);
            return true;
        }

        // Left -> Right
        if (e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 200) {
            showRandomWords(2);
            return true;
        }

        return false;
    }


    public void onLongPress(MotionEvent e)
    {
    }


    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        return false;
    }


    public void onShowPress(MotionEvent e)
    {
    }


    public boolean onSingleTapUp(MotionEvent e)
    {
        return false;
    }


    public static void openMarketFrom(HomeActivity p)
    {
        p.openMarket();
    }


    public static void openRecommendFrom(HomeActivity p)
    {
        p.openRecommend();
    }


    public static void startLoadingFrom(HomeActivity p)
    {
        p.startLoading();
    }


    public boolean onTouch(View v, MotionEvent event)
    {
        // Both card containers route touches through the gesture detector. Its return value tells
        // the view whether the event was consumed.
        return gestureDetector.onTouchEvent(event);
    }

}
