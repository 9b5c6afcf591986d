/*
 * Confirms the held JsResult when the confirm dialog's positive button is clicked, so the page's
 * JavaScript confirm call reports true.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmOkListener implements DialogInterface.OnClickListener {

	final BrowserChromeClient chromeClient;
	final JsResult result;

	ConfirmOkListener(BrowserChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}

}
