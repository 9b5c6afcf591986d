/*
 * Handles taps on a popup menu's ListView. The last row always cancels. When the title is
 * non-empty, every other row's index is shifted down by one before it is reported.
 */
package unnamed;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The last line cancels the menu; any other line closes it and passes its choice index, the
 * title line not counted.
 */
class PopupMenuItemClickListener implements AdapterView.OnItemClickListener {

	final String title;
	final ChoiceListener listener;
	final Dialog dialog;
	final ListView list;

	PopupMenuItemClickListener(String title, ChoiceListener listener, Dialog dialog, ListView list) {
		this.title = title;
		this.listener = listener;
		this.dialog = dialog;
		this.list = list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The last row calls cancel() instead of dismiss(), so the dialog's cancel path runs and
		// no choice is reported.
		if (position == list.getCount() - 1) {
			dialog.cancel();
			return;
		}
		dialog.dismiss();
		if (listener != null) {
			// With a title, tapping row 2 reports choice 1; without a title, it reports 2. A null
			// listener only closes the menu.
			listener.onChoice(TextUtils.isEmpty(title) ? position : position - 1);
		}
	}

}
