/*
 * Builds and shows a bottom-anchored dialog holding a ListView fed by PopupMenuAdapter, with
 * clicks going to a PopupMenuItemClickListener that receives the title, listener, dialog and list.
 * The cancel line text always comes from the popupmenu_app_cancel string resource. The dialog is
 * already showing when it is returned.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorsalor.game.qianziwen.R;

/**
 * Utility class for displaying a popup menu dialog.
 */
public final class PopupMenuDialog {

	/**
	 * Shows the popup menu.
	 * 
	 * @param context
	 *            The Context, through which we have access to the current
	 *            theme, resources, etc.
	 * @param title
	 *            Title of the dialog, can be null.
	 * 
	 * @param choices
	 *            The list of choices to be displayed in the menu.
	 * @param specialText
	 *            The text of an extra option displayed after the choices, if
	 *            needed. Otherwise null.
	 * @param listener
	 *            The callback, invoked when an item has been picked.
	 * @return the shown dialog
	 */
	public static Dialog showMenu(Context context, String title,
			String[] choices, String specialText, final ChoiceListener listener) {
		// Passes null, so no cancel callback is installed, though the cancel line is still shown.
		return showMenuWithCancel(context, title, choices, specialText,
				listener, null);
	}

	/**
	 * Shows the popup menu.
	 * 
	 * @param context
	 *            The Context, through which we have access to the current
	 *            theme, resources, etc.
	 * @param title
	 *            Title of the dialog, can be null.
	 * 
	 * @param choices
	 *            The list of choices to be displayed in the menu.
	 * @param specialText
	 *            The text of an extra option displayed after the choices, if
	 *            needed. Otherwise null.
	 * @param listener
	 *            The callback, invoked when an item has been picked.
	 * @param cancelListener
	 *            Optional callback, called when the menu was cancelled.
	 * @return the shown dialog
	 */
	public static Dialog showMenuWithCancel(Context context, String title,
			String[] choices, String specialText,
			final ChoiceListener listener,
			final DialogInterface.OnCancelListener cancelListener) {
		// Passed to the adapter, which drops the cancel line if this string is empty.
		final String cancelText = context
				.getString(R.string.popupmenu_app_cancel);

		final Dialog dialog = new Dialog(context, R.style.popupmenu_dialog);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout mainView = (LinearLayout) inflater.inflate(
				R.layout.popupmenu_alert_dialog_layout, null);

		// configure the whole dialog to match the width of the screen
		mainView.setMinimumWidth(10000);

		final ListView content = (ListView) mainView
				.findViewById(R.id.content_list);
		final PopupMenuAdapter adapter = new PopupMenuAdapter(context, title,
				choices, specialText, cancelText);
		content.setAdapter(adapter);
		// A zero divider height draws the rows with no divider between them.
		content.setDividerHeight(0);

		content.setOnItemClickListener(new PopupMenuItemClickListener(title, listener, dialog,
				content));

		// set the dialog at the bottom of screen
		Window dialogWindow = dialog.getWindow();
		// With gravity BOTTOM the window is anchored to the lower edge and x and y act as offsets
		// from it; onWindowAttributesChanged hands the changed parameters back to the dialog.
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0; // x position
		lp.y = -1000; // y position
		lp.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(lp);

		// Touching outside cancels the dialog, which reaches cancelListener when one is given.
		dialog.setCanceledOnTouchOutside(true);

		// set a cancel listener if any
		if (cancelListener != null) {
			dialog.setOnCancelListener(cancelListener);
		}

		// The content is set before show, so the dialog opens with the list in place.
		dialog.setContentView(mainView);

		dialog.show();

		return dialog;
	}
}
