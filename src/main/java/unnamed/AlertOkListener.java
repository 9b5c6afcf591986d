/*
 * Confirms the held JsResult when the alert dialog's positive button is clicked, which lets the
 * page's pending JavaScript alert call return.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

class AlertOkListener implements DialogInterface.OnClickListener {

	final BrowserChromeClient chromeClient;
	final JsResult result;

	AlertOkListener(BrowserChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}

}
