/*
 * List adapter whose rows each show one PhrasePair as cells holding a san_pinyin and a san_hanzi
 * text view. The first entry's characters go into cells 0 onward and the second entry's into cells
 * 5 onward of the row's san_line group. Rows are recycled when the list supplies a view, and
 * setItems swaps the whole data set.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsalor.game.qianziwen.R;
import com.lorsalor.game.qianziwen.TopicActivity;

import java.util.Vector;

public class PhraseAdapter extends BaseAdapter {
	final TopicActivity topicActivity;
	protected Activity activity;
	private Vector<PhrasePair> items;
	private LayoutInflater inflater;
	
	public PhraseAdapter(TopicActivity topicActivity, Activity act) {
		this.topicActivity = topicActivity;
		activity = act;
		inflater = activity.getLayoutInflater();
	}
	
	private void bindPair(ViewGroup layout, PhrasePair pair) {
		CharEntry first = pair.getFirst();
		String chars = first.getHanzi();

		// Uses one cell per UTF-16 char of getHanzi; the first entry must fit in five cells, since
		// cell 5 belongs to the second.
		for (int i = 0; i < chars.length(); i++) {
			View cellView = layout.getChildAt(0 + i);
			
			TextView pinyin = (TextView)cellView.findViewById(R.id.san_pinyin);
			TextView hanzi = (TextView)cellView.findViewById(R.id.san_hanzi);

			pinyin.setText(first.getPinyinPart(i));
			hanzi.setText(chars.substring(i, i + 1));
		}
		
		// the second entry fills the cells starting at index 5
		CharEntry second = pair.getSecond();
		chars = second.getHanzi();

		for (int i = 0; i < chars.length(); i++) {
			View cellView = layout.getChildAt(5 + i);
			
			TextView pinyin = (TextView)cellView.findViewById(R.id.san_pinyin);
			TextView hanzi = (TextView)cellView.findViewById(R.id.san_hanzi);

			pinyin.setText(second.getPinyinPart(i));
			hanzi.setText(chars.substring(i, i + 1));
		}
		
	}

	public PhrasePair getPair(int position) {
		// Returns null until setItems has been called; getCount is 0 then, so the list asks for no
		// rows.
		return (items == null) ? null : items.elementAt(position);
	}
	
	public void setItems(Vector<PhrasePair> list) {
		items = list;
		// Tells the list to redraw from the new vector, which is kept by reference.
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getPair(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View cellLayout;
		// Reuses the recycled row when one is given; otherwise it inflates a new one without
		// attaching it to parent.
		if (view != null)
			cellLayout = view;
		else
			cellLayout = inflater.inflate(R.layout.search_list_item, null);
		
		PhrasePair pair = getPair(position);
		
		ViewGroup layout = (ViewGroup)cellLayout.findViewById(R.id.san_line);
		bindPair(layout, pair);
		
		return cellLayout;
	}
}
