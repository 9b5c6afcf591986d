/*
 * Robolectric tests for BrowserActivity. Each test opens the activity through open(), which starts
 * it the way the app does and keeps its controller and WebView in fields for the helpers. The
 * helpers read the clients the WebView was given from its shadow, fire a host-lookup error to
 * bring up the offline wizard, and click dialog buttons while draining the main looper. The shared
 * log collects what callbacks did, so a test can check their order and count with one string
 * compare.
 */
package com.lorsalor.game.qianziwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lorsalor.game.widget.BrowserButton;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest
{

    /**
     * Fixed page URL handed to startBrowser; loaded and reported URLs are compared against it.
     */
    private static final String URL = "http://m.baidu.com/s?word=x";

    /**
     * JUnit builds a new test instance for each test method, so log entries never carry over
     * between tests.
     */
    private final StringBuilder log = new StringBuilder();

    private ActivityController<BrowserActivity> browser;

    private WebView web;


    /** Starts the browser as the app does, from an activity through startBrowser. */
    private BrowserActivity open(String title)
    {
        // startBrowser only records its intent on the launching activity's shadow. That intent
        // then builds and sets up the BrowserActivity, so the title and URL arrive as extras, as
        // they do in the app.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BrowserActivity.startBrowser(from, title, URL);
        browser = Robolectric.buildActivity(BrowserActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        web = browser.get().findViewById(R.id.browser_webview);
        return browser.get();
    }


    private ShadowWebView shadow()
    {
        return shadowOf(web);
    }


    private WebChromeClient chrome()
    {
        return shadow().getWebChromeClient();
    }


    private void error()
    {
        // A host-lookup error on the current URL is what these tests use to mean offline; it goes
        // straight to the activity's WebViewClient.
        shadow().getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", URL);
    }


    private View wizard()
    {
        // The inflated wizard is reached as the refresh button's parent, because after inflation
        // the stub's id no longer resolves.
        return (View)browser.get().findViewById(R.id.btn_refresh).getParent();
    }


    private void clickDialog(int which)
    {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        // Idling the main looper runs work the click posted, such as dismiss and cancel listeners,
        // before the test checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }


    /** A JsResult as the WebView hands it over; confirm() is logged, cancel() the shadow records. */
    private JsResult result()
    {
        return new JsResult(r -> log.append("confirm "));
    }


    @Test
    public void showsTitleLoadsUrlAndTakesPageTitle()
    {
        // An empty title falls back to 千字文. A given title is shown as passed until the page
        // reports its own title.
        assertEquals("千字文", ((TextView)open("").findViewById(R.id.label_title)).getText().toString());
        TextView label = open("天地玄黄").findViewById(R.id.label_title);
        assertEquals("天地玄黄", label.getText().toString());
        assertEquals(URL, shadow().getLastLoadedUrl());
        chrome().onReceivedTitle(web, "页面");
        assertEquals("页面", label.getText().toString());
    }


    @Test
    public void progressOnMenuButtonWhichStopsOrReloads()
    {
        BrowserButton menu = open("t").findViewById(R.id.btn_menu);
        // The shadow does not record stopLoading(): the WebView's provider is wrapped to log it.
        final Object provider = ReflectionHelpers.getField(web, "mProvider");
        Class<?> type = provider.getClass().getInterfaces()[0];
        // Every call on the proxy is forwarded to the real provider, so the WebView keeps working
        // while each stopLoading call is logged.
        ReflectionHelpers.setField(web, "mProvider", Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) ->
        {
            log.append(m.getName().equals("stopLoading") ? "stop " : "");
            return m.invoke(provider, a);
        }));
        // Progress below 100 counts as loading: the menu button shows the spinner, and a click
        // stops the load without reloading. At 100 the spinner hides, and a click reloads instead.
        chrome().onProgressChanged(web, 99);
        assertTrue(menu.isLoading());
        menu.performClick();
        assertEquals("stop ", log.toString());
        assertEquals(0, shadow().getReloadInvocations());
        chrome().onProgressChanged(web, 100);
        assertFalse(menu.isLoading());
        menu.performClick();
        assertEquals(1, shadow().getReloadInvocations());
    }


    @Test
    public void backGoesThroughHistoryThenCloses()
    {
        BrowserActivity b = open("t");
        // While the WebView can go back, Back walks its history and keeps the activity open. Once
        // it cannot, the title-bar back button finishes the activity.
        shadow().setCanGoBack(true);
        b.onBackPressed();
        assertEquals(1, shadow().getGoBackInvocations());
        assertFalse(b.isFinishing());
        shadow().setCanGoBack(false);
        b.findViewById(R.id.btn_back).performClick();
        assertTrue(b.isFinishing());
    }


    @Test
    public void closingUrlClosesInsteadOfLoading()
    {
        BrowserActivity b = open("t");
        WebViewClient client = shadow().getWebViewClient();
        // A plain page on that host loads normally, while the detail URL is reported as handled
        // and makes the activity finish.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://m.appchina.com/index.html"));
        assertFalse(b.isFinishing());
        assertTrue(client.shouldOverrideUrlLoading(web, "http://m.appchina.com/market/soft_main.action?id=1"));
        assertTrue(b.isFinishing());
    }


    @Test
    public void sslErrorCancels()
    {
        open("t");
        // The handler's cancel is overridden to log, which shows that the client cancels on a
        // certificate error instead of proceeding.
        shadow().getWebViewClient().onReceivedSslError(web, new SslErrorHandler()
        {
            @Override
            public void cancel()
            {
                log.append("cancel ");
            }
        }, null);
        assertEquals("cancel ", log.toString());
    }


    @Test
    public void javaScriptAlertAndConfirmDialogs()
    {
        open("t");
        // Returning true means the activity shows its own dialog. Positive buttons confirm, which
        // gives the two "confirm " entries. The neutral button on a confirm and Back on an alert
        // cancel their results instead.
        assertTrue(chrome().onJsAlert(web, URL, "注意", result()));
        assertEquals("注意", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(chrome().onJsConfirm(web, URL, "确定?", result()));
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        JsResult cancelled = result();
        assertTrue(chrome().onJsConfirm(web, URL, "确定?", cancelled));
        clickDialog(AlertDialog.BUTTON_NEUTRAL);
        JsResult dismissed = result();
        assertTrue(chrome().onJsAlert(web, URL, "注意", dismissed));
        // Back cancels the dialog; idling lets the cancel listener cancel the pending JsResult.
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(dismissed).wasCancelled());
        assertEquals("confirm confirm ", log.toString());
        assertTrue(shadowOf(cancelled).wasCancelled());
    }


    @Test
    public void downloadGoesToTheSystem()
    {
        BrowserActivity b = open("t");
        // The download listener must pass the URL to the system as an ACTION_VIEW intent instead
        // of loading it in the WebView.
        shadow().getDownloadListener().onDownloadStart("http://example.com/a.apk", "ua", "", "application/octet-stream", 1);
        Intent view = shadowOf(b).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://example.com/a.apk"), view.getData());
    }


    @Test
    public void loadErrorShowsWizardWithRefreshOnlyWhileNetworkAvailable()
    {
        BrowserActivity b = open("t");
        error();
        // After a load error the WebView is hidden and the stub is replaced by the inflated
        // wizard, which is why its id no longer resolves.
        assertEquals(View.GONE, web.getVisibility());
        assertNull(b.findViewById(R.id.browser_wizard_stub));
        assertEquals(View.VISIBLE, wizard().getVisibility());
        assertEquals(View.VISIBLE, b.findViewById(R.id.btn_refresh).getVisibility());
        // Arguments are state, type, subtype 0, not available and not connected; with this, the
        // next error hides the refresh button.
        shadowOf((ConnectivityManager)b.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, false));
        error();
        assertEquals(View.GONE, b.findViewById(R.id.btn_refresh).getVisibility());
    }


    @Test
    public void wizardWithoutNetworkOpensWirelessSettings()
    {
        BrowserActivity b = open("t");
        // A null active network also counts as offline and hides refresh.
        shadowOf((ConnectivityManager)b.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        error();
        assertEquals(View.GONE, b.findViewById(R.id.btn_refresh).getVisibility());
        b.findViewById(R.id.btn_wifi_setting).performClick();
        // The wifi button names the settings app's WirelessSettings component explicitly.
        assertEquals(new ComponentName("com.android.settings", "com.android.settings.WirelessSettings"),
            shadowOf(b).getNextStartedActivity().getComponent());
        // With checkActivities on, starting an activity that nothing resolves throws. The second
        // click must absorb that, start nothing and leave the activity open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        b.findViewById(R.id.btn_wifi_setting).performClick();
        assertNull(shadowOf(b).getNextStartedActivity());
        assertFalse(b.isFinishing());
    }


    @Test
    public void refreshOrResumeLeavesWizardAndLoadsAgain()
    {
        BrowserActivity b = open("t");
        error();
        // Refresh hides the wizard, shows the WebView and reloads the same URL once.
        b.findViewById(R.id.btn_refresh).performClick();
        assertEquals(View.GONE, wizard().getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(1, shadow().getReloadInvocations());
        assertEquals(URL, web.getUrl());
        // Resuming without an error does not reload, but resuming while the wizard is up acts like
        // refresh and raises the reload count to 2.
        browser.pause().resume();
        assertEquals(1, shadow().getReloadInvocations());
        error();
        browser.pause().resume();
        assertEquals(View.GONE, wizard().getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(2, shadow().getReloadInvocations());
    }


    @Test
    public void backWithWizardUpCloses()
    {
        BrowserActivity b = open("t");
        shadow().setCanGoBack(true);
        error();
        // With the wizard up, Back finishes the activity even though history exists, and goBack is
        // never called.
        b.onBackPressed();
        assertTrue(b.isFinishing());
        assertEquals(0, shadow().getGoBackInvocations());
    }

}
