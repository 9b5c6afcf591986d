/*
 * Cancels the held JsResult when the confirm dialog's neutral button is clicked, so the page's
 * JavaScript confirm call reports false.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmCancelListener implements DialogInterface.OnClickListener {

	final BrowserChromeClient chromeClient;
	final JsResult result;

	ConfirmCancelListener(BrowserChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}

}
