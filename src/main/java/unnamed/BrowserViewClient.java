/*
 * Steers page loading for BrowserActivity's WebView. A load error blanks and unfocuses the view
 * and sends the activity to its wizard, and every SSL error cancels that load. A link whose URL
 * contains both a set host string and "soft_main.action" closes the activity instead of loading.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorsalor.game.qianziwen.BrowserActivity;

public class BrowserViewClient extends WebViewClient {

	final BrowserActivity activity;

	private BrowserViewClient(BrowserActivity activity) {
		this.activity = activity;
	}

	public BrowserViewClient(BrowserActivity activity,
			BrowserDownloadListener listener) {
		this(activity);
	}

	@Override
	public void onPageFinished(WebView view, String url) {

	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {

	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		view.clearView();
		view.clearFocus();
		BrowserActivity.showWizardFrom(activity);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Cancelling means a page with a certificate error never loads, and the user is given no
		// option to proceed.
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Both substrings may appear anywhere in the URL. Returning true stops WebView from
		// loading it.
		if (url.indexOf("m.appchina.com") >= 0
				&& url.indexOf("soft_main.action") >= 0) {
			BrowserActivity.closeFrom(activity);
			return true;
		} else {
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

}
