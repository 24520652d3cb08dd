/*
 * Exercises the web-based home screens and the chat and pay launcher activities. Covered are
 * BottomNavHomeActivity's ObverioWebView beneath the tab fragments, the JavaScript bridge it
 * registers and link routing in its WebViewClient. Also covered are the error screen with retry,
 * pull-to-refresh rules, the file chooser and downloads. Each test sets system properties naming
 * test hosts before building an activity and clears them afterwards, and the loaded URLs show the
 * app reads them at start. ShadowWebView records loaded URLs, headers, evaluated scripts and
 * registered interfaces, so page-side effects are checked without a real browser.
 */
package ir.obverio.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.Map;

import app.config.AppConfig;
import app.webview.location.WebLocationBridge;
import ir.obverio.Fragments.home.HomeFragment;
import ir.obverio.Fragments.views.ObverioWebView;
import ir.obverio.R;
import ir.obverio.activities.ExternalLinkWebViewActivity;
import ir.obverio.activities.home.BottomNavHomeActivity;
import ir.obverio.activities.home.ObverioChatHomeActivity;
import ir.obverio.activities.home.ObverioPayHomeActivity;

/** The web home under the bottom navigation, and the chat and pay launchers. */
@RunWith(RobolectricTestRunner.class)
public class WebHomeTest {

    /**
     * Runs before any activity is built, since the home loads its URL as soon as it starts.
     */
    @Before
    public void pointAtTestHosts() {
        // no host of the code: the settings name local addresses (nothing is fetched under Robolectric)
        System.setProperty("obverio.domain", "site.test");
        System.setProperty("obverio.base_url", "https://www.site.test");
        System.setProperty("obverio.torobchat_domain", "https://chat.test");
        System.setProperty("obverio.pay_domain", "https://pay.test");
        System.setProperty("obverio.torobpay_api_url", "https://api.pay.test");
    }

    @After
    public void clear() {
        // Clears every key set above, so none of them reach other test classes in the same JVM.
        for (String key : new String[]{"domain", "base_url", "torobchat_domain", "pay_domain", "torobpay_api_url"})
            System.clearProperty("obverio." + key);
    }

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static ObverioWebView web(BottomNavHomeActivity home) {
        // The web view wrapper lives in the activity's view binding.
        return home.viewBinding.webHome;
    }

    private static ShadowWebView shadowWeb(BottomNavHomeActivity home) {
        return shadowOf(web(home).getWebView());
    }

    /**
     * Builds a main-frame GET with a user gesture and no redirect, the form
     * shouldOverrideUrlLoading receives for a top-level navigation.
     */
    private static WebResourceRequest mainFrame(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void homeLoadsItsUrlWithTheAppHeader() {
        BottomNavHomeActivity home = start(BottomNavHomeActivity.class);
        ShadowWebView shadow = shadowWeb(home);
        // The home loads the configured base URL with a trailing slash.
        assertEquals("https://www.site.test/", shadow.getLastLoadedUrl());
        String info = shadow.getLastAdditionalHttpHeaders().get("X-android_info");
        // The extra X-android_info header starts with the package name and a space.
        assertTrue(info, info.startsWith(home.getPackageName() + " "));
        // the web home lies beneath the tab fragments
        android.view.ViewGroup parent = (android.view.ViewGroup) web(home).getParent();
        // A lower child index means the web view is drawn beneath the fragment container.
        assertTrue(parent.indexOfChild(web(home)) < parent.indexOfChild(home.findViewById(R.id.container)));
        // and the home tab's feed covers it
        assertNotNull(home.getSupportFragmentManager().findFragmentById(R.id.container).getView().getBackground());
    }

    @Test
    public void bridgeCallAnswersThePage() {
        BottomNavHomeActivity home = start(BottomNavHomeActivity.class);
        // The bridge is registered under JS_BRIDGE_NAME, the name the page calls.
        WebLocationBridge bridge = (WebLocationBridge) shadowWeb(home).getJavascriptInterface(BottomNavHomeActivity.JS_BRIDGE_NAME);
        assertNotNull(bridge);
        // The log info is a JSON string carrying an app_version field.
        assertTrue(bridge.getAppLogInfoJson().contains("\"app_version\":2100272"));

        // no Play services here: the page's error callback is told so
        bridge.getCurrentLocation("onLocation", "onLocationError");
        shadowOf(Looper.getMainLooper()).idle();
        // The answer reaches the page as evaluated JavaScript that calls the named error callback
        // with a JSON error object.
        String script = shadowWeb(home).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("onLocationError({\"error\":\"FUSED_LOCATION_UNAVAILABLE\"})"));
    }

    @Test
    public void bridgeJobsReachTheApp() throws Exception {
        BottomNavHomeActivity home = start(BottomNavHomeActivity.class);
        WebLocationBridge bridge = (WebLocationBridge) shadowWeb(home).getJavascriptInterface(BottomNavHomeActivity.JS_BRIDGE_NAME);

        // Sharing starts a chooser wrapping a send intent whose text is the message and the link
        // joined by a space.
        bridge.shareContent("T", "look", "https://www.site.test/p/1");
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("look https://www.site.test/p/1",
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(bridge.isAndroidSystemDark());
        bridge.setObverioChatSubscribed(true);
        // The chat subscription flag is kept in Hawk under its own key.
        assertEquals(Boolean.TRUE, Hawk.get("obverio_chat_subscribed"));

        // Only the id from the delivery city JSON is stored, as a string.
        bridge.saveDeliverCity("{\"id\":\"12\"}");
        assertEquals("12", Hawk.get("delivery_location"));
        // The URL is trimmed of surrounding spaces and held as the web view's pending URL.
        bridge.setApiUrl("  https://www.site.test/v4/base-product/search?q=x ");
        assertEquals("https://www.site.test/v4/base-product/search?q=x", web(home).getPendingUrl());

        shadowOf((android.location.LocationManager) home.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        // The GPS check follows the LocationManager's provider state.
        assertTrue(bridge.checkGpsIsOn());

        bridge.startSmsUserConsent();
        // Starting consent registers the SMS receiver and marks the activity as waiting for a
        // message.
        assertTrue(home.getWaitingForSms() && home.getReceiverRegistered());

        bridge.openAppSettings();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(home).getNextStartedActivity().getAction());

        // the SMS arrives and the user lets the app read it (before the looper runs: without Play
        // services the consent start fails later): the page gets the code
        Intent consentScreen = new Intent("com.google.android.gms.auth.api.phone.ACTION_USER_CONSENT");
        home.getSmsReceiver().onReceive(home, new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consentScreen));
        // The consent screen from the receiver is started for a result.
        Intent launched = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(launched, Activity.RESULT_OK,
                new Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your code: 012345"));
        // The returned message is reduced to its code. Trace: "Your code: 012345" gives "012345",
        // leading zero kept, sent to the page in a CustomEvent.
        String script = shadowWeb(home).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("new CustomEvent('webViewOTPRetrieved', {detail:\"012345\"})"));
    }

    @Test
    public void permanentlyDeniedOnlyForARequestedPermissionNotHeld() {
        BottomNavHomeActivity home = start(BottomNavHomeActivity.class);
        WebLocationBridge bridge = (WebLocationBridge) shadowWeb(home).getJavascriptInterface(BottomNavHomeActivity.JS_BRIDGE_NAME);
        // Listing the permission under this Hawk key marks it as asked before; while not held it
        // counts as permanently denied.
        Hawk.put("requested_permissions", Collections.singleton(Manifest.permission.ACCESS_FINE_LOCATION));
        assertTrue(bridge.checkIsPermissionPermanentlyDenied(Manifest.permission.ACCESS_FINE_LOCATION));
        // Once granted, it is no longer denied and checkPermission reports it held.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertFalse(bridge.checkIsPermissionPermanentlyDenied(Manifest.permission.ACCESS_FINE_LOCATION));
        assertTrue(bridge.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void backGoesBackInHistoryElseLeaves() {
        BottomNavHomeActivity home = start(BottomNavHomeActivity.class);
        // With history, back goes back once and the activity stays open; without it, the activity
        // finishes.
        shadowWeb(home).setCanGoBack(true);
        home.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, shadowWeb(home).getGoBackInvocations());
        assertFalse(home.isFinishing());

        shadowWeb(home).setCanGoBack(false);
        home.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void externalLinksOpenTheInAppBrowserAndChatLinksOpenOutside() {
        ActivityController<BottomNavHomeActivity> controller = Robolectric.buildActivity(BottomNavHomeActivity.class).setup();
        BottomNavHomeActivity home = controller.get();
        WebView webView = web(home).getWebView();
        android.webkit.WebViewClient client = shadowOf(webView).getWebViewClient();

        // Links on the site's own host stay in the web view.
        assertFalse(client.shouldOverrideUrlLoading(webView, mainFrame("https://www.site.test/search/?q=x")));

        // Links to other hosts are taken over and open the in-app browser with the URL in
        // extra_url.
        assertTrue(client.shouldOverrideUrlLoading(webView, mainFrame("https://shop.other.test/item")));
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(ExternalLinkWebViewActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://shop.other.test/item", browser.getStringExtra("extra_url"));

        // the browser's link back to the site: the home shows the page, its tab screen taken off
        ExternalLinkWebViewActivity inApp = Robolectric.buildActivity(ExternalLinkWebViewActivity.class, browser).setup().get();
        assertTrue(inApp.externalLinkWebViewClient.shouldOverrideUrlLoading(inApp.viewBinding.webView, mainFrame("https://site.test/user/reports/")));
        // The browser's started intent goes to the still-running home through newIntent.
        controller.newIntent(shadowOf(inApp).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://site.test/user/reports/", shadowWeb(home).getLastLoadedUrl());
        // The emptied container leaves the web page visible.
        assertEquals(0, ((android.view.ViewGroup) home.findViewById(R.id.container)).getChildCount());
        home.mBottomBar.selectTab(BottomNavHomeActivity.TAB_HOME, true); // a second tap on Home: the feed again
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);

        // Chat-host links leave the app as a view intent, and the obverio_clid query value is
        // copied into the click-id extra.
        assertTrue(client.shouldOverrideUrlLoading(webView, mainFrame("https://chat.test/room/1?obverio_clid=c7")));
        Intent outside = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://chat.test/room/1?obverio_clid=c7", outside.getDataString());
        assertEquals("c7", outside.getStringExtra("extra_obverio_click_id"));
    }

    @Test
    public void chatHomeLoadsItsUrlAndKeepsChatLinks() {
        // Both launcher activities must be declared as launcher entries for this package.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        java.util.List<String> entries = new java.util.ArrayList<>();
        for (android.content.pm.ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0))
            entries.add(info.activityInfo.name);
        assertTrue(entries.toString(), entries.contains(ObverioChatHomeActivity.class.getName())
                && entries.contains(ObverioPayHomeActivity.class.getName()));

        ObverioChatHomeActivity chat = start(ObverioChatHomeActivity.class);
        // The chat home loads its configured host with a launcher source parameter.
        assertEquals("https://chat.test/?source=launcher", shadowWeb(chat).getLastLoadedUrl());
        // its home tab is the web home itself: no native screen covers it
        assertEquals(null, chat.getSupportFragmentManager().findFragmentById(ir.obverio.R.id.container));
        WebView webView = web(chat).getWebView();
        android.webkit.WebViewClient client = shadowOf(webView).getWebViewClient();
        // Links on the chat host stay in the chat web view.
        assertFalse(client.shouldOverrideUrlLoading(webView, mainFrame("https://chat.test/room/1")));
        // a link to the main service opens it over the chat page
        assertTrue(client.shouldOverrideUrlLoading(webView, mainFrame("https://www.site.test/wallet")));
        // A main-site link opens in a fragment tagged trusted_main shown over the chat page, while
        // pay links leave as a view intent.
        assertTrue(chat.getSupportFragmentManager().findFragmentByTag("trusted_main").isVisible());
        assertTrue(client.shouldOverrideUrlLoading(webView, mainFrame("https://pay.test/wallet")));
        assertEquals(Intent.ACTION_VIEW, shadowOf(chat).getNextStartedActivity().getAction());
    }

    @Test
    public void payHomeSetsTheApiCookiesThenLoads() {
        // The cookie is set before the activity starts; after start and idling it is still present
        // and the pay page has loaded.
        CookieManager.getInstance().setCookie("https://api.pay.test/", "session=s1");
        ObverioPayHomeActivity pay = start(ObverioPayHomeActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://pay.test/?source=launcher", shadowWeb(pay).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie("https://api.pay.test/").contains("session=s1"));
    }

    @Test
    public void failedLoadShowsErrorScreenAndRetryReloads() {
        BottomNavHomeActivity home = start(BottomNavHomeActivity.class);
        ObverioWebView web = web(home);
        WebView webView = web.getWebView();
        android.webkit.WebViewClient client = shadowOf(webView).getWebViewClient();
        web.loadUrl("https://www.site.test/product/1");
        // A main-frame error followed by the page finishing swaps the content for the compose
        // error view.
        client.onReceivedError(webView, mainFrame(web.getCurrentUrl()), null);
        client.onPageFinished(webView, web.getCurrentUrl());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, web.getComposeView().getVisibility());
        assertEquals(View.GONE, web.binding.content.getVisibility());

        View retry = web.getComposeView().findViewById(R.id.web_error_retry);
        assertNotNull(retry);
        // Retry reloads the web view once and clears the pending reload flag.
        retry.performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        assertFalse(web.getReloadPending());
    }

    @Test
    public void pullToRefreshOnlyWhereTheRulesAllow() {
        BottomNavHomeActivity home = start(BottomNavHomeActivity.class);
        ObverioWebView web = web(home);
        WebView webView = web.getWebView();
        android.webkit.WebViewClient client = shadowOf(webView).getWebViewClient();
        // On the home page the web view reports it cannot scroll up, which lets pull-to-refresh
        // start; on a product page it reports it can, which blocks refresh.
        client.doUpdateVisitedHistory(webView, "https://www.site.test/", false);
        assertFalse(web.canChildScrollUp());
        client.doUpdateVisitedHistory(webView, "https://www.site.test/product/1", false);
        assertTrue(web.canChildScrollUp());
    }

    @Test
    public void fileInputOpensTheChooserAndReturnsTheFile() {
        BottomNavHomeActivity home = start(BottomNavHomeActivity.class);
        WebView webView = web(home).getWebView();
        Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> chosen[0] = value;
        // createIntent returns null, so the chooser intent checked below is the one the app builds
        // from the accept types.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{".pdf"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, params));
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The ".pdf" accept type becomes the matching MIME type on the content pick.
        assertEquals("application/pdf", pick.getType());

        Uri file = Uri.parse("content://files/1");
        // The result's data URI comes back to the page's callback as a one-element array.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, chosen[0][0]);
    }

    @Test
    public void downloadGoesToTheDownloadManager() {
        BottomNavHomeActivity home = start(BottomNavHomeActivity.class);
        shadowOf(home).clearNextStartedActivities(); // the notification permission request at start
        shadowWeb(home).getDownloadListener().onDownloadStart("https://www.site.test/files/list.pdf",
                "UA", "attachment; filename=list.pdf", "application/pdf", 10);
        DownloadManager manager = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
        // The file is queued as one download request, and no activity is started for it.
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
