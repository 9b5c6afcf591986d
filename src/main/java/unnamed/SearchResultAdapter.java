/*
 * Backs the live search list. setQuery reloads the character tree, keeps each top-level entry
 * whose matches accepts the query, and notifies the list. Item ids are the entries' row ids rather
 * than positions, so a tapped row's id identifies its phrase.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsalor.game.qianziwen.R;
import com.lorsalor.game.qianziwen.SearchActivity;

import java.util.Vector;

/**
 * Lists every phrase that matches the query; a row shows the pinyin over the hanzi.
 */
public class SearchResultAdapter extends BaseAdapter {

	final SearchActivity activity;
	private Context context;
	private Vector<SearchResult> results = new Vector<SearchResult>();

	public SearchResultAdapter(SearchActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	public void setQuery(String query) {
		results.clear();
		// The tree is read again on every query; a null root leaves the results empty.
		CharEntry root = Prefs.getDatabase().loadChars();
		for (int i = 0; root != null && i < root.getChildCount(); i++) {
			CharEntry entry = root.getChild(i);
			// An empty or null query matches nothing, so clearing the query empties the list.
			if (entry.matches(query)) {
				results.add(new SearchResult(entry));
			}
		}
		notifyDataSetChanged();
	}

	public SearchResult getResult(int position) {
		return results.get(position);
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		return getResult(position);
	}

	@Override
	public long getItemId(int position) {
		return getResult(position).getId();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Only a null view is inflated; a recycled view has both texts overwritten.
		if (view == null)
			view = View.inflate(context, R.layout.san_item_large, null);
		CharEntry entry = getResult(position).entry;
		((TextView) view.findViewById(R.id.san_pinyin)).setText(entry.getPinyin());
		((TextView) view.findViewById(R.id.san_hanzi)).setText(entry.getHanzi());
		return view;
	}

}
