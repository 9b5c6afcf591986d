/*
 * Live search over the character data. Each edit trims and lower-cases the keyword and passes its
 * leading run of one script to SearchResultAdapter. An empty-results hint shows when a non-empty
 * query matches nothing. Two buttons open BrowserActivity with web search URLs for the trimmed
 * keyword. Picking a result returns its id as the activity result and closes the screen, hiding
 * the keyboard first and sliding the screen down.
 */
package com.lorsalor.game.qianziwen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsalor.game.widget.ImageTextButton;

import java.io.UnsupportedEncodingException;

import unnamed.Prefs;
import unnamed.SearchResult;
import unnamed.SearchResultAdapter;
import unnamed.UrlBuilder;

public class SearchActivity
    extends Activity
    implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener
{
    private SearchResultAdapter resultAdapter;

    private ListView resultList;

    private ImageTextButton cancelButton;

    private EditText keywordEdit;

    private View baiduSearchButton;

    private View baikeSearchButton;

    private View emptyHintView;


    private void hideKeyboardAndClose()
    {
        // Hide keybord
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden with the edit field's window token before finishing, and the exit
        // transition follows finish.
        imm.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);
        finish();
        overridePendingTransition(R.anim.stand_steel, R.anim.push_down_out);
    }


    private void openDetail(long id)
    {
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }


    /**
     * Searches only the leading run of characters on the same side of 0xFF as the first one. For
     * example, "ab中文" queries "ab" and "中文ab" queries "中文". An empty query is passed through
     * unchanged, which clears the search.
     */
    protected void applyQuery(String query)
    {
        // Apply query
        if (TextUtils.isEmpty(query)) {
            resultAdapter.setQuery(query);
        }
        else if (query.charAt(0) < 0xFF) {
            // Search for english
            int end = 1;
            while (end < query.length()) {
                if (query.charAt(end) < 0xFF) {
                    end++;
                }
                else {
                    break;
                }
            }
            resultAdapter.setQuery(query.substring(0, end));
        }
        else {
            // Search for Chinese
            int end = 1;
            while (end < query.length()) {
                if (query.charAt(end) >= 0xFF) {
                    end++;
                }
                else {
                    break;
                }
            }
            resultAdapter.setQuery(query.substring(0, end));
        }

    }


    private void updateResults(String query)
    {
        applyQuery(query);
        // The hint shows only when the query is non-empty and the adapter has no results after
        // applying it, so an empty query always hides it.
        emptyHintView.setVisibility(resultAdapter.getCount() == 0 && !TextUtils.isEmpty(query) ? View.VISIBLE : View.GONE);
    }


    public void afterTextChanged(Editable s)
    {
        // The normalized text drives the search on every change. onEditorAction repeats the same
        // step for the keyboard's action key.
        String text = s.toString().trim().toLowerCase();
        updateResults(text);
    }


    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }


    @Override
    public void onBackPressed()
    {
        hideKeyboardAndClose();
    }


    public void onClick(View view)
    {
        if (view == cancelButton) {
            hideKeyboardAndClose();
        }
        else if (view == baiduSearchButton) {
            String keyword = keywordEdit.getText().toString().trim();
            // Falls back to the search home page when encoding the keyword fails. The trimmed
            // keyword, not lower-cased, also becomes the browser title.
            String url = "http://m.baidu.com/";
            try {
                url = UrlBuilder.buildBaiduUrl(keyword);
            }
            catch (UnsupportedEncodingException ex) {
            }
            BrowserActivity.startBrowser(this, keyword, url);
        }
        else if (view == this.baikeSearchButton) {
            String keyword = keywordEdit.getText().toString().trim();
            String url = "http://wapbaike.baidu.com/";
            try {
                url = UrlBuilder.buildBaikeUrl(keyword);
            }
            catch (UnsupportedEncodingException ex) {
            }
            BrowserActivity.startBrowser(this, keyword, url);
        }
    }


    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);

        // Init
        Prefs.setContext(this);
        Prefs.getDatabase();

        // Buttons
        cancelButton = (ImageTextButton)findViewById(R.id.btn_menu);
        cancelButton.setLabel(getString(R.string.btn_cancel));
        cancelButton.setOnClickListener(this);

        // Result list
        resultList = (ListView)findViewById(R.id.list_result);
        View footer = getLayoutInflater().inflate(R.layout.search_footer, null);
        // Added before setAdapter, which ListView requires on older platform versions.
        resultList.addFooterView(footer);
        resultAdapter = new SearchResultAdapter(this, this);
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(this);
        // Search in Baidu
        baiduSearchButton = findViewById(R.id.baidu_search_btn);
        baiduSearchButton.setOnClickListener(this);
        // Search in Baidu Baike
        baikeSearchButton = findViewById(R.id.baike_search_btn);
        baikeSearchButton.setOnClickListener(this);

        // Text box
        keywordEdit = (EditText)findViewById(R.id.edit_keyword);
        keywordEdit.setOnEditorActionListener(this);
        keywordEdit.addTextChangedListener(this);
        emptyHintView = findViewById(R.id.search_footer);

        // Focus goes to the keyword box so typing starts there right away.
        keywordEdit.requestFocus();
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }


    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        String text = keywordEdit.getText().toString().trim().toLowerCase();
        updateResults(text);
        // Returns true for every editor action, so the keyboard's default action is consumed.
        return true;
    }


    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // List positions count header rows, so the index is checked against the adapter after
        // subtracting headers. Taps on the footer or beyond are ignored.
        int header = resultList.getHeaderViewsCount();
        int index = position - header;

        if (index < 0 || index >= resultAdapter.getCount()) {
            return;
        }

        SearchResult item = resultAdapter.getResult(position);

        Intent intent = new Intent();
        intent.putExtra("id", item.getId());
        setResult(RESULT_OK, intent);

        hideKeyboardAndClose();
    }


    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
