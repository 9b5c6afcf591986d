/*
 * Routes a WebView's chrome events back to BrowserActivity. It answers JavaScript alert and
 * confirm calls with native dialogs, shows or hides the menu button's progress indicator while a
 * page loads, copies each page title into the title label, and treats a window-close request as a
 * back action. Each JavaScript dialog must settle its JsResult through one of the listener classes
 * or the cancel callback; otherwise the page's script stays waiting.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lorsalor.game.qianziwen.BrowserActivity;

public class BrowserChromeClient extends WebChromeClient {

	final BrowserActivity activity;

	private BrowserChromeClient(BrowserActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only the activity is kept from the arguments; the download listener is not stored.
	 */
	public BrowserChromeClient(BrowserActivity activity,
			BrowserDownloadListener listener) {
		this(activity);
	}

	@Override
	public void onCloseWindow(WebView window) {
		BrowserActivity.handleBackFrom(activity);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		// This dialog can be dismissed with back, and the cancel listener then cancels the result.
		// Returning true tells WebView that the dialog is handled here.
		new AlertDialog.Builder(view.getContext())
				.setMessage(message)
				.setPositiveButton(android.R.string.ok,
						new AlertOkListener(this, result)).setCancelable(true)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						result.cancel();
					}
				})
				.create().show();
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok, new ConfirmOkListener(
				this, result));
		builder.setNeutralButton(android.R.string.cancel,
				new ConfirmCancelListener(this, result));
		// Because the dialog cannot be cancelled, the user must press OK or Cancel, and each
		// button's listener settles the result.
		builder.setCancelable(false);
		builder.create();
		builder.show();
		return true;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Values 0 to 99 mean the page is still loading, so progress is shown; 100, or any value
		// outside that range, hides it.
		if (newProgress >= 0 && newProgress < 100) {
			activity.menuButton.showProgress();
		} else {
			activity.menuButton.hideProgress();
		}
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		super.onReceivedIcon(view, icon);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.titleLabel.setText(title);
	}

}
