/*
 * Backs the popup menu list. The constructor flattens the title, choices, special line and cancel
 * line into one string list with a parallel array of row types, and getView inflates one of four
 * layouts by that type. Type 0 is a choice, 1 the title, 2 the special line and 3 the cancel line.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsalor.game.qianziwen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter displaying the lines of the dialog: an optional title, the choices,
 * an optional special line and an optional cancel line, each with its own
 * layout.
 */
final class PopupMenuAdapter extends BaseAdapter {
	/**
	 * Set when a title took position 0, so isEnabled can treat that row as disabled.
	 */
	private boolean hasTitle = false;

	/** The list where strings are saved. */
	private List<String> items;

	/** The list where types are saved. */
	private int[] itemTypes;

	/** The context which creates this adapter. */
	private Context context;

	/**
	 * Creates a new adapter for the dialog.
	 * 
	 * @param theActivity
	 *            the context which creates this adapter.
	 * @param title
	 *            the title.
	 * @param choices
	 *            the items.
	 * @param specialText
	 *            the special line, <code>null</code> if none.
	 * @param cancelText
	 *            the cancel action, <code>null</code> if none.
	 */
	public PopupMenuAdapter(Context theActivity, String title,
			String[] choices, String specialText, String cancelText) {
		this.context = theActivity;

		// init the internal list with the list of choices
		if (choices != null && choices.length != 0) {
			items = toList(choices);
		} else {
			items = new ArrayList<String>();
		}

		// Sized before the title is inserted, leaving room for up to three extra rows, and the
		// choice rows keep the default 0. Example: title T, choices A and B, special S and cancel
		// C give items T, A, B, S, C with types 1, 0, 0, 2, 3 in a five-slot array.
		itemTypes = new int[items.size() + 3];

		// if the title is not empty, add the title at pos 0
		if (!TextUtils.isEmpty(title)) {
			itemTypes[0] = 1;
			hasTitle = true;
			// Inserting at 0 shifts the choices down by one, which still matches their types,
			// since every choice slot is 0.
			items.add(0, title);
		}

		// add special string if any
		if (!TextUtils.isEmpty(specialText)) {
			// items.size() is the index the new line is about to take, so its type lands at the
			// same position as its text.
			itemTypes[items.size()] = 2;
			items.add(specialText);
		}

		// add cancel text (last line)
		if (!TextUtils.isEmpty(cancelText)) {
			itemTypes[items.size()] = 3;
			items.add(cancelText);
		}
	}

	/**
	 * Gets the item to be displayed at a certain position.
	 * 
	 * @param position
	 *            the position of the item.
	 * @return the item in the list at the requested position.
	 */
	public final String getText(final int position) {
		return items.get(position);
	}

	/**
	 * Converts the given array to a List object.
	 * 
	 * @param array
	 *            the given array from which to get elements.
	 * @return the List representation of the given array, or
	 *         <code>null</code> if it is empty.
	 */
	public List<String> toList(String[] array) {
		// Returns null rather than an empty list for a null or empty array; the constructor checks
		// first, so it never sees that null.
		List<String> list = null;

		if (array != null && array.length != 0) {
			list = new ArrayList<String>();
			for (int i = 0; i < array.length; i++) {
				list.add(array[i]);
			}
		}

		return list;
	}

	/**
	 * The number of entries in the list.
	 * 
	 * @return number of entries in the list.
	 */
	@Override
	public final int getCount() {
		return items.size();
	}

	/**
	 * Gets the item at the requested position.
	 * 
	 * @param position
	 *            the position of the item to be retrieved.
	 * @return item that has the given position inside the adapter's list.
	 */
	@Override
	public Object getItem(int position) {
		return getText(position);
	}

	/**
	 * Gets item id. Identical with the position.
	 * 
	 * @param position
	 *            the position for which the id is wanted.
	 * @return the id.
	 */
	@Override
	public final long getItemId(final int position) {
		return position;
	}

	/**
	 * Gets the view for the indicated position, reusing the given view when
	 * it has the same type.
	 * 
	 * @param position
	 *            the position for which the item is to be retrieved.
	 * @param convertView
	 *            the view to be used.
	 * @param parent
	 *            Parent view.
	 * @return the requested view at the requested position.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		String entry = getText(position);
		// itemTypes may be longer than items, but position is always below getCount, so this stays
		// in bounds.
		int type = itemTypes[position];

		MenuViewHolder hold = null;

		View view = null;

		// if the view can be reused, do so
		if (convertView != null
				&& ((MenuViewHolder) convertView.getTag()).type == type) {
			// Reached only when the recycled view was built for the same row type, so its layout
			// and holder fit. The adapter does not override getViewTypeCount, so the list may
			// offer a view of another type, and that case falls to the else branch.
			hold = (MenuViewHolder) convertView.getTag();
			view = convertView;
		} else {
			// create a new viewholder, retrieve the layout
			hold = new MenuViewHolder();
			// No other type occurs, since the constructor writes only these four values.
			if (type == 0) {
				view = View.inflate(context,
						R.layout.popupmenu_alert_dialog_list_layout, null);
			} else if (type == 1) {
				view = View.inflate(context,
						R.layout.popupmenu_alert_dialog_list_layout_title,
						null);
			} else if (type == 2) {
				view = View.inflate(context,
						R.layout.popupmenu_alert_dialog_list_layout_special,
						null);
			} else if (type == 3) {
				view = View.inflate(context,
						R.layout.popupmenu_alert_dialog_list_layout_cancel,
						null);
			}

			// init the layout
			hold.text = (TextView) view.findViewById(R.id.popup_text);
			hold.type = type;
			// The holder in the tag is what later calls check before reusing this view.
			view.setTag(hold);
		}

		// set the text and return the view
		hold.text.setText(entry);
		return view;
	}

	/**
	 * Checks if the received position is enabled.
	 * 
	 * @param position
	 *            the position to check.
	 * @return <code>true</code> if the received position is enabled.
	 *         <code>false</code> otherwise.
	 */
	@Override
	public final boolean isEnabled(int position) {
		// if the item is the title (pos 0 and a dialog title is set) then
		// return false
		if (position == 0 && hasTitle) {
			return false;
		}

		// otherwise, delegate to the base class implementation
		return super.isEnabled(position);
	}
}
