/*
 * Shows every phrase of the loaded character tree in a list, two phrases to a row, and reopens at
 * the row that Prefs kept from the last visit. Tapping a row starts DetailActivity for that row's
 * group, and the search button starts SearchActivity. Both are started for a result.
 * onActivityResult scans the pairs for the returned "id" and scrolls to the row that holds it.
 * onPause saves the first visible row, so the next onCreate can return there.
 */
package com.lorsalor.game.qianziwen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorsalor.game.widget.ImageTextButton;

import java.util.Vector;

import unnamed.CharEntry;
import unnamed.PhraseAdapter;
import unnamed.PhrasePair;
import unnamed.Prefs;

/**
 * Every phrase, two to a row. A row opens its group's detail, and the search button looks a
 * phrase up; either returns an "id" whose row is then selected. The reading position is kept.
 */
public class TopicActivity
    extends Activity
    implements View.OnClickListener, AdapterView.OnItemClickListener
{

    protected ImageTextButton backButton;

    private ImageTextButton menuButton;

    private ListView listView;

    private PhraseAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic);

        // Init
        Prefs.setContext(this);
        // Prefs is given this activity as its context before the database is fetched through it.
        CharEntry chars = Prefs.getDatabase().loadChars();

        // Title bar
        backButton = (ImageTextButton)findViewById(R.id.btn_back);
        backButton.setBackgroundResource(R.drawable.title_btn_back);
        backButton.setLabel(getString(R.string.btn_back));
        backButton.setOnClickListener(this);

        menuButton = (ImageTextButton)findViewById(R.id.btn_menu);
        menuButton.setIcon(R.drawable.search_bar_icon_normal);
        menuButton.setOnClickListener(this);

        // Phrases, two to a row
        Vector<PhrasePair> pairs = new Vector<PhrasePair>();
        // Pairs children 0–1, 2–3 and so on; with an odd count, such as 5 children, index 4 gets
        // no row because 4 + 1 < 5 fails.
        for (int i = 0; i + 1 < chars.getChildCount(); i += 2) {
            pairs.add(new PhrasePair(this, chars.getChild(i), chars.getChild(i + 1)));
        }
        adapter = new PhraseAdapter(this, this);
        adapter.setItems(pairs);
        listView = (ListView)findViewById(R.id.list_result);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The saved position is the first visible row written in onPause, so the list reopens
        // where it was left.
        listView.setSelection(Prefs.getPosition());
    }


    @Override
    protected void onPause()
    {
        // The position is saved on every pause, so leaving for Detail or Search also records it.
        Prefs.savePosition(listView.getFirstVisiblePosition());
        super.onPause();
    }


    public void onClick(View view)
    {
        if (view == backButton) {
            finish();
        }
        else if (view == menuButton) {
            startActivityForResult(new Intent(this, SearchActivity.class), 0);
            overridePendingTransition(R.anim.push_up_in, R.anim.stand_steel);
        }
    }


    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent(this, DetailActivity.class);
        // Only the pair's first entry supplies the group reference, so tapping anywhere on a row
        // opens the first phrase's group.
        intent.putExtra("id", adapter.getPair(position).getFirst().getGroupRef());
        startActivityForResult(intent, 0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so data is never read when a child closed
        // without setting a result.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Selects the row holding the returned phrase
        long id = data.getLongExtra("id", -1);
        for (int i = 0; i < adapter.getCount(); i++) {
            PhrasePair pair = adapter.getPair(i);
            if (pair.getFirstId() == id || pair.getSecond().getRowId() == id) {
                listView.setSelection(i);
                break;
            }
        }
    }

}
