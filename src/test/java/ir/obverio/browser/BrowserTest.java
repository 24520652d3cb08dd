package ir.obverio.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.orhanobut.hawk.Hawk;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.otp.OtpParser;
import ir.obverio.R;
import ir.obverio.activities.ExternalLinkWebViewActivity;
import ir.obverio.activities.home.BottomNavHomeActivity;
import ir.obverio.StandInBackend;

/** The in-app browser: opened from the web home, its click events, retries, menu and WebOTP. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest extends StandInBackend {

    /**
     * Path whose posts carry the browser's click events; events filters them by each post's url
     * field.
     */
    private static final String EVENTS = "/v4/product-page/post-click-events/";

    @AfterClass
    public static void forgetTheStandInsAddress() {
        System.clearProperty("obverio.base_url");
        System.clearProperty("obverio.domain");
    }

    /**
     * Fake top-level navigation: main frame, user gesture, not a redirect, GET, no headers. Only
     * the URL varies.
     */
    static WebResourceRequest mainFrame(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /**
     * setup takes the activity through create, start and resume, so it has already loaded the url
     * when this returns.
     */
    private static ExternalLinkWebViewActivity open(String url, String clickId) {
        Intent intent = new Intent().putExtra("extra_url", url).putExtra("extra_obverio_click_id", clickId);
        return Robolectric.buildActivity(ExternalLinkWebViewActivity.class, intent).setup().get();
    }

    /** The events the stand-in got for a URL, once the app's asynchronous posts have arrived. */
    private static List<Map<String, String>> events(String url, int count) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart (about 5 s), running the main looper each round. It
        // returns all posts for the url once there are at least count of them; otherwise it fails
        // and lists everything posted.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<Map<String, String>> found = new java.util.ArrayList<>();
            for (Map<String, String> post : server.posted(EVENTS))
                if (url.equals(post.get("url"))) found.add(post);
            if (found.size() >= count) return found;
            Thread.sleep(50);
        }
        throw new AssertionError("no " + count + " events for " + url + ": " + server.posted(EVENTS));
    }

    @Test
    public void linkLeavingTheHomeOpensTheBrowserWhichPostsItsLoadEvent() throws Exception {
        BottomNavHomeActivity home = Robolectric.buildActivity(BottomNavHomeActivity.class).setup().get();
        WebView homeWeb = home.viewBinding.webHome.getWebView();
        String link = "https://seller.test/item?obverio_clid=clid-1";
        // The home web view's own client gets a link to an outside host. true means it stopped the
        // load and started the browser instead.
        assertTrue(shadowOf(homeWeb).getWebViewClient().shouldOverrideUrlLoading(homeWeb, mainFrame(link)));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ExternalLinkWebViewActivity.class.getName(), started.getComponent().getClassName());

        // The browser is built from the intent the home started, so it receives exactly the extras
        // the app passes.
        ExternalLinkWebViewActivity browser = Robolectric.buildActivity(ExternalLinkWebViewActivity.class, started).setup().get();
        WebView web = browser.viewBinding.webView;
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        // The page's start and finish are reported by hand; after the finish the title shows the
        // page's host.
        browser.externalLinkWebViewClient.onPageStarted(web, link, null);
        browser.externalLinkWebViewClient.onPageFinished(web, link);
        assertEquals("seller.test", browser.viewBinding.titleView.getText().toString());

        // The event is filed under the link without its query, and its obverio_clid holds the
        // value the link carried.
        Map<String, String> event = events("https://seller.test/item", 1).get(0);
        assertEquals("clid-1", event.get("obverio_clid"));
        assertEquals("seller_page_loaded", event.get("event_type"));
        // Only the presence of the load duration is checked, since its value depends on timing.
        assertNotNull(event.get("duration_to_onpagefinish"));
    }

    @Test
    public void failedHostLookupIsRetriedAfterOneThenTwoSecondsThenReported() throws Exception {
        String url = "https://offline.test/";
        ExternalLinkWebViewActivity browser = open(url, "clid-2");
        WebView web = browser.viewBinding.webView;
        WebViewClient client = browser.externalLinkWebViewClient;
        WebResourceError lookupFailed = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
        client.onPageStarted(web, url, null);
        // Each round: the error shows the loading overlay and a blank error page loads. The retry
        // falls due exactly after the delay, 1000 ms and then 2000 ms. One ms short, the blank
        // page is still the last load; at the delay the original URL loads again.
        for (long delay : new long[]{1000, 2000}) {
            client.onReceivedError(web, mainFrame(url), lookupFailed);
            assertEquals(View.VISIBLE, browser.viewBinding.webViewLoadingOverlay.getVisibility());
            web.loadUrl("about:blank"); // the error page
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delay - 1));
            assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            assertEquals(url, shadowOf(web).getLastLoadedUrl());
            client.onPageStarted(web, url, null);
        }
        // No event is posted while retries remain.
        assertTrue(server.posted(EVENTS).stream().noneMatch(e -> url.equals(e.get("url"))));
        // the retries are spent: the third failure is reported and the overlay goes
        client.onReceivedError(web, mainFrame(url), lookupFailed);
        assertEquals(View.GONE, browser.viewBinding.webViewLoadingOverlay.getVisibility());
        // net_error_code holds the WebView error code as a decimal string.
        assertEquals(String.valueOf(WebViewClient.ERROR_HOST_LOOKUP), events(url, 1).get(0).get("net_error_code"));
    }

    @Test
    public void menuSheetSharesThePageAndItsCloseSendsTheCloseEvent() throws Exception {
        String url = "https://shop2.test/cart";
        ExternalLinkWebViewActivity browser = open(url, "clid-3");
        browser.externalLinkWebViewClient.onPageStarted(browser.viewBinding.webView, url, null);

        // The menu button opens a sheet dialog. Its share item starts a chooser whose wrapped
        // intent's text ends with the page URL.
        browser.viewBinding.menuButton.performClick();
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.share);
        sheet.performClick();
        Intent chooser = shadowOf(browser).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(url));

        browser.viewBinding.menuButton.performClick();
        // Closing from the sheet finishes the activity and posts close_webview for the page.
        ShadowDialog.getLatestDialog().findViewById(R.id.close_webview).performClick();
        assertTrue(browser.isFinishing());
        assertEquals("close_webview", events(url, 1).get(0).get("event_type"));
    }

    @Test
    public void backGoesBackInTheHistoryElseClosesWithTheCloseEvent() throws Exception {
        String url = "https://shop4.test/";
        ExternalLinkWebViewActivity browser = open(url, "clid-7");
        WebView web = browser.viewBinding.webView;
        browser.externalLinkWebViewClient.onPageStarted(web, url, null);
        // setCanGoBack fakes a history. With one, back calls goBack once and the activity stays
        // open; without one, back finishes it and posts close_webview.
        shadowOf(web).setCanGoBack(true);
        browser.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(!browser.isFinishing());

        shadowOf(web).setCanGoBack(false);
        browser.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(browser.isFinishing());
        assertEquals("close_webview", events(url, 1).get(0).get("event_type"));
    }

    @Test
    public void paymentPageOfAnIpgHostIsReadAndReported() throws Exception {
        // The IPG site table is JSON in Hawk under Ipg_Sites, keyed by host, with CSS selectors
        // for the amount and the merchant name. It must be in place before the activity opens.
        Hawk.put("Ipg_Sites", "{\"ipg.bank.test\":{\"price_selector\":\"#amount\",\"name_selector\":\"#merchant\"}}");
        String url = "https://ipg.bank.test/pay";
        ExternalLinkWebViewActivity browser = open(url, "clid-5");
        WebView web = browser.viewBinding.webView;
        browser.externalLinkWebViewClient.onPageStarted(web, url, null);
        browser.externalLinkWebViewClient.onPageFinished(web, url);
        // On finish the browser evaluates a script built from the host's selectors; the amount
        // selector must appear in it.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("document.querySelector(\"#amount\")"));
        // the page's answer: a Persian-digit amount and the recipient
        shadowOf(web).getLastEvaluatedJavascriptCallback()
                .onReceiveValue("\"{\\\"amount_rial\\\":\\\"\u06F1\u06F2\u06F0,\u06F0\u06F0\u06F0 \u0631\u06CC\u0627\u0644\\\",\\\"recipient_name\\\":\\\" Shop \\\"}\"");
        // The answer is a JSON string that holds JSON, as evaluateJavascript returns it. The
        // posted event carries the amount as a plain number and the name trimmed of spaces.
        Map<String, String> detected = null;
        // At least two events reach the server for the page, and the payment_detected one is
        // picked out among them.
        for (Map<String, String> event : events("https://ipg.bank.test/pay", 2))
            if ("payment_detected".equals(event.get("event_type"))) detected = event;
        assertEquals("{\"amount_rial\":120000,\"recipient_name\":\"Shop\"}", detected.get("event_data"));
        assertTrue(browser.registeredUrls.contains(url));
    }

    @Test
    public void findBarSearchesAsTypedAndItsDismissClearsTheMatches() {
        ExternalLinkWebViewActivity browser = open("https://shop3.test/", "clid-6");
        // The find button opens the find bar as a dialog, and typing sets the query and marks a
        // search pending. A match count is set by hand. Dismissing the dialog, with the looper
        // run, resets it to 0 and drops the findBar reference.
        browser.viewBinding.findButton.performClick();
        browser.findBar.findQueryInput.setText("price");
        assertEquals("price", browser.getSearchQuery());
        assertTrue(browser.searchPending);
        browser.matchCount = 3;
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, browser.matchCount);
        assertNull(browser.findBar);
    }

    @Test
    public void otpParserScoresTheCodeAndReadsTheDomain() {
        // The code appears both in the text and after "#" on the closing "@host #code" line, which
        // also supplies the domain. Without that line the code is still found but the domain is
        // null. Text with no digits parses to null.
        OtpParser.ParsedOtp otp = OtpParser.parse("Your bank code: 483920 valid 2 min\n\n@pay.bank.test #483920");
        assertEquals("483920", otp.getCode());
        assertEquals("pay.bank.test", otp.getDomain());
        assertNull(OtpParser.parse("Your bank code: 483920").getDomain());
        assertNull(OtpParser.parse("no digits here"));
    }

    @Test
    public void webOtpRequestStartsSmsConsentAndTheCodeFillsOnlyItsDomain() {
        String url = "https://pay.bank.test/verify";
        ExternalLinkWebViewActivity browser = open(url, "clid-4");
        WebView web = browser.viewBinding.webView;
        // The page-facing bridge is looked up by its registered name and called by reflection.
        Object bridge = shadowOf(web).getJavascriptInterface("ObverioOtpDebugBridge");
        assertNotNull(bridge);

        consent(browser, bridge, "r1", "Code 483920\n\n@pay.bank.test #483920");
        String script = shadowOf(web).getLastEvaluatedJavascript();
        // After consent, the evaluated script hands the code to the page, which is on the SMS's
        // own domain.
        assertTrue(script, script.contains("var code = \"483920\""));

        // an SMS of another domain is not given to the page: its request is rejected
        consent(browser, bridge, "r2", "Code 111222\n\n@evil.test #111222");
        script = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("__obverioRejectOtpRequest(\"r2\", \"OTP domain mismatch\")"));
    }

    /** The page asks for a code, the SMS arrives, the user consents. */
    private static void consent(ExternalLinkWebViewActivity browser, Object bridge, String requestId, String sms) {
        try {
            // The bridge receives a webotp_request message as the page would post it, with the
            // request id and the page's origin.
            bridge.getClass().getMethod("onWebOtpDetected", String.class).invoke(bridge,
                    "{\"type\":\"webotp_request\",\"requestId\":\"" + requestId + "\",\"origin\":\"https://pay.bank.test\"}");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // the main looper is not run until the result is in: without Play services under
        // Robolectric the consent start fails later, which would end the request first
        assertEquals(requestId, browser.otpCoordinator.pendingRequest);

        // A successful SMS_RETRIEVED broadcast carrying a consent intent goes straight to every
        // receiver the app registered for it. The activity must then start that intent for a
        // result.
        Intent consentScreen = new Intent("com.google.android.gms.auth.api.phone.ACTION_USER_CONSENT");
        Bundle extras = new Bundle();
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        extras.putParcelable(SmsRetriever.EXTRA_CONSENT_INTENT, consentScreen);
        Intent retrieved = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(extras);
        for (BroadcastReceiver receiver : shadowOf(browser.getApplication()).getReceiversForIntent(retrieved))
            receiver.onReceive(browser, retrieved);
        Intent launched = shadowOf(browser).getNextStartedActivityForResult().intent;
        assertEquals(consentScreen.getAction(), launched.getAction());

        // Returning RESULT_OK with the SMS text completes the consent, and the idle runs the
        // code's delivery to the page.
        shadowOf(browser).receiveResult(launched, Activity.RESULT_OK,
                new Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
