/*
 * Pages through character groups in a ViewPager, starting at the group whose row id arrives in the
 * "id" extra. The menu button opens BrowserActivity with a search for the current group's
 * characters. Leaving by back returns the row id of the first character in the current group.
 * buildTitle and returnSelectedId both collect that group's characters from the database held by
 * Prefs.
 */
package com.lorsalor.game.qianziwen;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lorsalor.game.widget.ImageTextButton;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import unnamed.CharEntry;
import unnamed.CharPagerAdapter;
import unnamed.DatabaseHelper;
import unnamed.GroupEntry;
import unnamed.Prefs;
import unnamed.UrlBuilder;

public class DetailActivity
    extends Activity
    implements View.OnClickListener
{

    protected ImageTextButton backButton;

    protected TextView titleLabel;

    private ImageTextButton menuButton;

    private ViewPager pager;

    private CharPagerAdapter pagerAdapter;


    /**
     * Concatenates the hanzi of every character in the group of the page now shown, in the order
     * collectInGroup adds them.
     */
    private String buildTitle()
    {
        Vector<CharEntry> selections = new Vector<CharEntry>(5);
        GroupEntry group = pagerAdapter.getGroup().getChild(pager.getCurrentItem());
        Prefs.getDatabase().loadChars().collectInGroup(group.getRowId(), selections);

        StringBuilder builder = new StringBuilder(16);
        for (CharEntry entry : selections) {
            builder.append(entry.getHanzi());
        }

        return builder.toString();
    }


    private void returnSelectedId()
    {
        Vector<CharEntry> selections = new Vector<CharEntry>(5);
        GroupEntry group = pagerAdapter.getGroup().getChild(pager.getCurrentItem());
        Prefs.getDatabase().loadChars().collectInGroup(group.getRowId(), selections);

        // A result is set only when the group has at least one character. Otherwise finish runs
        // with no result set, so the caller gets the default cancelled result.
        if (selections.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("id", selections.firstElement().getRowId());
            setResult(RESULT_OK, intent);
        }

        finish();
    }


    @Override
    public void onBackPressed()
    {
        returnSelectedId();
    }


    public void onClick(View view)
    {
        if (view == backButton) {
            returnSelectedId();
        }
        else if (view == menuButton) {
            String text = buildTitle();
            // The browser title is capped at four characters; for example, a six-character group
            // shows only its first four. The full text still goes into the search URL.
            String title = text.length() >= 4 ? text.substring(0, 4) : text;
            try {
                BrowserActivity.startBrowser(this, title, UrlBuilder.buildBaiduUrl(text));
            }
            catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }


    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.detail);

        // Init
        Prefs.setContext(this);
        DatabaseHelper database = Prefs.getDatabase();

        // Title bar
        backButton = (ImageTextButton)findViewById(R.id.btn_back);
        backButton.setBackgroundResource(R.drawable.title_btn_back);
        backButton.setLabel(getString(R.string.btn_back));
        backButton.setOnClickListener(this);
        titleLabel = (TextView)findViewById(R.id.label_title);

        menuButton = (ImageTextButton)findViewById(R.id.btn_menu);
        menuButton.setIcon(R.drawable.browser_icon_android);
        menuButton.setOnClickListener(this);
        menuButton.setVisibility(View.VISIBLE);

        // Pager
        pager = (ViewPager)findViewById(R.id.pager);
        pagerAdapter = new CharPagerAdapter(this, this, database.loadGroups());
        pager.setAdapter(pagerAdapter);

        // Set current item
        long id = getIntent().getLongExtra("id", 0);
        int index = 0;
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            if (pagerAdapter.getGroup().getChild(i).getRowId() == id) {
                index = i;
                break;
            }
        }
        pager.setCurrentItem(index);

    }

}
