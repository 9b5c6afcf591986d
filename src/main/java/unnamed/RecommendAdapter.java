/*
 * Backs the recommended-apps list. refresh rebuilds one RecommendGroup per item of
 * R.array.recommend_apps, noting whether the package manager knows each package. getView shows the
 * label and an installed marker. Row ids are just positions. The list stays empty until refresh
 * has run.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsalor.game.qianziwen.R;
import com.lorsalor.game.qianziwen.RecommendActivity;

import java.util.Vector;

/**
 * Rows of R.array.recommend_apps, whose items read "label|package|url" (the url may be empty).
 */
public class RecommendAdapter extends BaseAdapter {

	final RecommendActivity activity;
	private Context context;
	private Vector<RecommendGroup> groups = new Vector<RecommendGroup>();

	public RecommendAdapter(RecommendActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	/**
	 * Reads the list again and asks the package manager which of its apps are installed.
	 */
	public void refresh() {
		groups.clear();
		PackageManager packageManager = context.getPackageManager();
		for (String item : context.getResources().getStringArray(R.array.recommend_apps)) {
			// The -1 limit keeps trailing empty fields, so "label|pkg|" still splits into three
			// parts and parts[2] is an empty url.
			String[] parts = item.split("\\|", -1);
			boolean installed = true;
			try {
				// Only whether the lookup succeeds matters: NameNotFoundException marks the app as
				// not installed.
				packageManager.getPackageInfo(parts[1], 0);
			} catch (PackageManager.NameNotFoundException ex) {
				installed = false;
			}
			groups.add(new RecommendGroup(new RecommendApp(parts[0], parts[1], parts[2]), installed));
		}
		// Notifies observers so the list redraws from the rebuilt groups.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is reused as is; both the label and the marker are rewritten each time,
		// so a reused row never keeps another app's state.
		if (view == null)
			view = View.inflate(context, R.layout.recommend_list_item, null);
		RecommendGroup group = groups.get(position);
		((TextView) view.findViewById(R.id.recommend_label)).setText(group.getApp().getLabel());
		view.findViewById(R.id.recommend_installed).setVisibility(group.isInstalled() ? View.VISIBLE : View.GONE);
		return view;
	}

}
