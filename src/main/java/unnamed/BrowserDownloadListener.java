/*
 * When a WebView download starts, asks the system to open its URL through an ACTION_VIEW intent
 * from the held activity. Any exception, such as no app handling the URL, is swallowed.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download to the system; nothing happens when no app takes it.
 */
public class BrowserDownloadListener implements DownloadListener {

	final Activity activity;

	public BrowserDownloadListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception ex) {
		}
	}

}
