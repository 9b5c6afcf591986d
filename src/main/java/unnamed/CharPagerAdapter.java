/*
 * Feeds a ViewPager with one page for each child of the given root GroupEntry. For each position,
 * instantiateItem takes that child's row id, loads the group's full detail from Prefs' database,
 * and builds a detail page. The page shows the meaning and translation, then the group's
 * characters, each hanzi with its pinyin syllable. The characters come from the cached character
 * root through collectInGroup, so they keep their position order. Pages are added to and removed
 * from the pager directly, and no pager state is saved or restored.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsalor.game.qianziwen.DetailActivity;
import com.lorsalor.game.qianziwen.R;

import java.util.List;
import java.util.Vector;

public class CharPagerAdapter extends PagerAdapter {

	final DetailActivity activity;
	private Context context;
	private GroupEntry group;

	public CharPagerAdapter(DetailActivity activity, Context context,
			GroupEntry group) {
		this.activity = activity;
		this.context = context;
		this.group = group;
	}

	/**
	 * group is null when loadGroup finds no row or no database is open; the page is then the bare
	 * inflated layout.
	 */
	private View createPage(GroupEntry group) {
		final View content = View.inflate(context, R.layout.detail_content,
				null);
		if (group != null) {
			TextView shiyi = (TextView) content
					.findViewById(R.id.group_shiyi_content);
			shiyi.setText(group.getMeaning());
			// The meaning section is hidden when empty; the translation section is always shown.
			if (TextUtils.isEmpty(group.getMeaning()))
				content.findViewById(R.id.group_shiyi_layout).setVisibility(
						View.GONE);
			TextView yiwen = (TextView) content
					.findViewById(R.id.group_yiwen_content);
			yiwen.setText(group.getTranslation());
			LinearLayout sanContent = (LinearLayout) content
					.findViewById(R.id.san_content);
			// The capacity of 5 is only an initial size; the vector grows as needed.
			Vector<CharEntry> groupChars = new Vector<CharEntry>(5);
			// loadChars returns the cached root, so building each page scans the whole in-memory
			// character list rather than querying the database.
			Prefs.getDatabase().loadChars()
					.collectInGroup(group.getRowId(), groupChars);
			fillLines(sanContent, groupChars);
		}
		return content;
	}

	private void fillLines(LinearLayout container, List<CharEntry> groupChars) {
		// Up to two entries share one line. More entries are split in half, and the first line
		// gets the smaller half: 5 entries give lines of 2 and 3.
		if (groupChars.size() <= 2) {
			int end = groupChars.size();
			LinearLayout line = (LinearLayout) View.inflate(context,
					R.layout.san_line, null);
			container.addView(line, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			fillRange(line, groupChars, 0, end);
		} else {
			int end = groupChars.size() / 2;
			LinearLayout line = (LinearLayout) View.inflate(context,
					R.layout.san_line, null);
			container.addView(line, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			fillRange(line, groupChars, 0, end);
			int start = groupChars.size() / 2;
			end = groupChars.size();
			line = (LinearLayout) View
					.inflate(context, R.layout.san_line, null);
			container.addView(line, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			fillRange(line, groupChars, start, end);
		}

	}

	private void fillRange(LinearLayout line, List<CharEntry> groupChars,
			int start, int end) {
		// Each entry adds one item per hanzi character, paired with the pinyin syllable at the
		// same index, and then a separator. An entry with 4 characters therefore needs at least 4
		// syllables.
		for (int i = start; i < end; i++) {
			CharEntry entry = groupChars.get(i);
			String hanzi = entry.getHanzi();
			for (int j = 0; j < hanzi.length(); j++) {
				String pinyin = entry.getPinyinPart(j);
				String h = hanzi.substring(j, j + 1);
				View item = View.inflate(context, R.layout.san_item_large, null);
				TextView pinyinLabel = (TextView) item
						.findViewById(R.id.san_pinyin);
				pinyinLabel.setText(pinyin);
				TextView hanziLabel = (TextView) item
						.findViewById(R.id.san_hanzi);
				hanziLabel.setText(h);
				line.addView(item);
			}
			View breaker = View.inflate(context, R.layout.san_seperator, null);
			line.addView(breaker);
		}
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		ViewPager pager = (ViewPager) container;
		pager.removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		// There is one page for each child of the root group passed to the constructor.
		return group.getChildCount();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// The local group shadows the field: the field is the root list, and the local is the
		// detailed row shown on this page.
		long id = group.getChild(position).getRowId();
		GroupEntry group = Prefs.getDatabase().loadGroup(id);
		View page = createPage(group);
		ViewPager pager = (ViewPager) container;
		pager.addView(page);
		return page;
	}

	@Override
	public boolean isViewFromObject(View container, Object object) {
		// instantiateItem returns the page view itself as its key, so comparing by identity is
		// enough.
		return container == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

	public GroupEntry getGroup() {
		return group;
	}

}
