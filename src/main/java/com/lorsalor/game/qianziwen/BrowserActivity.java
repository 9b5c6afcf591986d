/*
 * Shows a web page in an embedded WebView under a title bar. The back button steps back through
 * the page history, and the menu button either stops a load in progress or reloads. Other screens
 * open it through startBrowser, which puts the title and URL into the intent extras that onCreate
 * reads. showWizard swaps the WebView for a lazily inflated panel offering wireless settings and a
 * refresh. reloadPage swaps back, and onResume retries on its own while that panel is showing.
 * Static ...From helpers give code outside the class access to the WebView and to the private
 * navigation methods.
 */
package com.lorsalor.game.qianziwen;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lorsalor.game.widget.BrowserButton;
import com.lorsalor.game.widget.ImageTextButton;

import unnamed.BrowserChromeClient;
import unnamed.BrowserDownloadListener;
import unnamed.BrowserViewClient;

public class BrowserActivity
    extends Activity
    implements View.OnClickListener
{

    /**
     * Extra keys shared by startBrowser, which writes them, and onCreate, which reads them.
     */
    public static final String EXTRA_TITLE = "title";

    public static final String EXTRA_URL = "url";

    protected ImageTextButton backButton;

    /**
     * Last URL given to loadPage. reloadPage falls back to it when the WebView reports no URL, so
     * a first load that never committed can still be retried.
     */
    private String currentUrl;

    public BrowserButton menuButton;

    public TextView titleLabel;

    protected WebViewClient webViewClient;

    protected WebChromeClient chromeClient;

    private View wifiSettingButton;

    private View refreshButton;

    /**
     * Stays null until showWizard first inflates the stub, so every visibility check tests for
     * null first.
     */
    private View wizardView;

    private WebView webView;


    private void closeActivity()
    {
        finish();
    }


    private boolean canWebViewGoBack()
    {
        return webView.canGoBack();
    }


    /**
     * Order matters here. While the wizard panel is visible, back closes the screen even if the
     * WebView still has history. Otherwise it stops any load and steps back, and it closes only
     * when no history is left.
     */
    private void handleBack()
    {
        if (null != wizardView && wizardView.getVisibility() == View.VISIBLE) {
            closeActivity();
        }
        else if (canWebViewGoBack()) {
            stopPageLoading();
            webView.goBack();
        }
        else {
            closeActivity();
        }
    }


    /**
     * A ViewStub can be inflated only once, so the first call inflates it, wires both buttons and
     * then recurses. The second pass takes the non-null branch and does the swap. The refresh
     * button shows only when isNetworkAvailable reports an available active network.
     */
    private void showWizard()
    {
        if (wizardView != null) {
            webView.setVisibility(View.GONE);
            wizardView.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(isNetworkAvailable(this) ? View.VISIBLE : View.GONE);
        }
        else {
            final ViewStub ws = (ViewStub)findViewById(R.id.browser_wizard_stub);
            wizardView = ws.inflate();

            wifiSettingButton = wizardView.findViewById(R.id.btn_wifi_setting);
            wifiSettingButton.setOnClickListener(this);
            refreshButton = wizardView.findViewById(R.id.btn_refresh);
            refreshButton.setOnClickListener(this);

            showWizard();
        }
    }


    private void loadPage(String url)
    {
        // Remembered so reloadPage can load it again when the WebView has no URL of its own.
        currentUrl = url;
        webView.loadUrl(url);
    }


    private void openWirelessSettings()
    {
        // Targets the system settings wireless screen by explicit component. If it cannot be
        // started, the exception is swallowed and nothing happens.
        Intent intent = new Intent("/");
        ComponentName cm = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
        intent.setComponent(cm);
        intent.setAction(Intent.ACTION_VIEW);
        try {
            startActivity(intent);
        }
        catch (Exception ex) {
        }
    }


    private void reloadPage()
    {
        // Tears down the wizard state and makes the WebView visible again before reloading.
        if (wizardView != null && wizardView.getVisibility() == View.VISIBLE) {
            webView.clearView();
            webView.clearFocus();
            webView.removeAllViews();
            wizardView.setVisibility(View.GONE);
        }
        webView.setVisibility(View.VISIBLE);

        webView.stopLoading();
        // When getUrl is empty, the WebView has nothing to reload, so the remembered currentUrl is
        // loaded instead.
        if (TextUtils.isEmpty(webView.getUrl())) {
            webView.loadUrl(currentUrl);
        }
        else {
            webView.reload();
        }
    }


    private void stopPageLoading()
    {
        webView.stopLoading();
    }


    /**
     * Requires only an active network that reports available. isNetworkConnected also requires
     * isConnected.
     */
    private boolean isNetworkAvailable(Context ctx)
    {
        ConnectivityManager cm = (ConnectivityManager)ctx.getApplicationContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == cm) {
            return false;
        }
        else {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return null != networkInfo && networkInfo.isAvailable();
        }
    }


    private boolean isNetworkConnected(Context ctx)
    {
        ConnectivityManager cm = (ConnectivityManager)ctx.getApplicationContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == cm) {
            return false;
        }
        else {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return null != networkInfo && networkInfo.isAvailable() && networkInfo.isConnected();
        }
    }


    /**
     * DetailActivity and SearchActivity call this with a title and a search URL.
     */
    public static void startBrowser(Context ctx, String title, String url)
    {
        Intent intent = new Intent(ctx, BrowserActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        ctx.startActivity(intent);
    }


    @Override
    public void onBackPressed()
    {
        handleBack();
    }


    @SuppressWarnings("deprecation")
    public void onClick(View view)
    {
        if (view == backButton) {
            handleBack();
        }
        else if (view == menuButton) {
            // The menu button toggles: while its isLoading reports true, a click stops the load;
            // otherwise it reloads.
            if (menuButton.isLoading()) {
                stopPageLoading();
            }
            else {
                reloadPage();
            }
        }
        else if (view == wifiSettingButton) {
            openWirelessSettings();
        }
        else if (view == refreshButton) {
            reloadPage();
        }
    }


    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser);

        // Init
        webViewClient = new BrowserViewClient(this, null);
        chromeClient = new BrowserChromeClient(this, null);

        // Title bar
        backButton = (ImageTextButton)findViewById(R.id.btn_back);
        backButton.setLabel(getString(R.string.btn_back));
        backButton.setOnClickListener(this);
        titleLabel = (TextView)findViewById(R.id.label_title);

        menuButton = (BrowserButton)findViewById(R.id.btn_menu);
        menuButton.setIcon(R.drawable.detail_refresh_selected);
        menuButton.setOnClickListener(this);

        // WebView
        webView = (WebView)findViewById(R.id.browser_webview);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setDownloadListener(new BrowserDownloadListener(this));

        // Init page
        Intent intent = getIntent();
        String title = intent.getStringExtra(EXTRA_TITLE);
        String url = intent.getStringExtra(EXTRA_URL);
        // A missing or empty title keeps the layout's default text, but the URL is loaded either
        // way.
        if (!TextUtils.isEmpty(title)) {
            titleLabel.setText(title);
        }
        loadPage(url);
    }


    @Override
    protected void onDestroy()
    {
        // Loading is stopped and both clients are detached before destroy, so later WebView
        // callbacks do not reach this finishing activity.
        webView.stopLoading();
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
        webView.destroy();

        super.onDestroy();
    }


    @Override
    protected void onResume()
    {
        super.onResume();

        // Coming back, for example from the wireless settings screen, with the wizard still
        // showing triggers an automatic retry.
        if (null != wizardView && wizardView.getVisibility() == View.VISIBLE) {
            reloadPage();
        }
    }


    /**
     * Static bridge that hands the private WebView to code outside the class.
     */
    public static WebView getWebView(BrowserActivity p)
    {
        return p.webView;
    }


    public static void closeFrom(BrowserActivity p)
    {
        p.closeActivity();
    }


    public static void showWizardFrom(BrowserActivity p)
    {
        p.showWizard();
    }


    public static void handleBackFrom(BrowserActivity p)
    {
        p.handleBack();
    }


}
