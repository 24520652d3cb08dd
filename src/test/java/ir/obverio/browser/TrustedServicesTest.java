/*
 * Drives the home activity under Robolectric to check how trusted web services open over the home
 * and how they close. Each test's setup points the four obverio system properties at test hosts,
 * and teardown clears them through the KEYS list, so the settings do not carry over into other
 * test classes. home() builds the activity and then sets a session cookie in ApiClientHolder, and
 * the tests expect that cookie to show up in the WebView CookieManager for the service's host.
 * Fragments are found by the tags "trusted_gold" and "trusted_pay", and every step that queues
 * work is followed by idling the main looper so pending transactions run before the assertions.
 */
package ir.obverio.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.externalweb.GoldApiUrlProvider;
import app.externalweb.OfflineJsInterface;
import app.externalweb.TrustedWebFragment;
import app.network.ApiClientHolder;
import ir.dorravo.sdk.Metrix;
import ir.obverio.activities.ExternalLinkWebViewActivity;
import ir.obverio.activities.TrustedObverioWebViewActivity;
import ir.obverio.activities.home.BottomNavHomeActivity;

/** The trusted services (Main, Gold, Pay) over the home, and the trusted page as an activity. */
@RunWith(RobolectricTestRunner.class)
public class TrustedServicesTest {

    /**
     * System property suffixes that pointAtTestHosts sets; clear() removes exactly these, so a
     * property added to setup must also be listed here or it survives into the next test.
     */
    private static final String[] KEYS = {"domain", "base_url", "gold_api_url", "torobpay_api_url"};

    @Before
    public void pointAtTestHosts() {
        // no host of the code, and nothing is fetched: Robolectric's web view loads no page
        System.setProperty("obverio.domain", "site.test");
        System.setProperty("obverio.base_url", "https://api.site.test");
        System.setProperty("obverio.gold_api_url", "https://gold.site.test");
        System.setProperty("obverio.torobpay_api_url", "https://pay.site.test");
    }

    @After
    public void clear() {
        // Each key gets the "obverio." prefix so it matches the names set in setup.
        for (String key : KEYS) System.clearProperty("obverio." + key);
    }

    /**
     * The cookie is set only after setup() has run the activity through create, start and resume,
     * so it can reach the activity only through work that runs later, such as opening a service.
     */
    private static BottomNavHomeActivity home() throws Exception {
        BottomNavHomeActivity home = Robolectric.buildActivity(BottomNavHomeActivity.class).setup().get();
        ApiClientHolder.setCookie("sessionid", "s-1");
        return home;
    }

    /**
     * Casts the tagged fragment and reads the WebView from its binding; a tag that is wrong or not
     * yet committed gives null and a NullPointerException here, which is why callers idle the main
     * looper first.
     */
    private static WebView webOf(BottomNavHomeActivity home, String tag) {
        TrustedWebFragment fragment = (TrustedWebFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment.webViewBinding.webView;
    }

    @Test
    public void serviceOpensOverTheHomeWithItsCookiesAndItsBridgeClosesBackHome() throws Exception {
        BottomNavHomeActivity home = home();
        String url = "https://gold.site.test/wallet";
        // the home page's link to the gold service
        WebView homeWeb = home.viewBinding.webHome.getWebView();
        // A true return means the home WebView does not load the gold URL itself; the activity
        // takes it over, and the idle that follows runs the transaction that shows the service.
        assertTrue(shadowOf(homeWeb).getWebViewClient().shouldOverrideUrlLoading(homeWeb, BrowserTest.mainFrame(url)));
        shadowOf(Looper.getMainLooper()).idle();

        TrustedWebFragment gold = (TrustedWebFragment) home.getSupportFragmentManager().findFragmentByTag("trusted_gold");
        assertTrue(gold instanceof GoldApiUrlProvider);
        assertTrue(gold.isVisible());
        assertEquals(View.VISIBLE, home.viewBinding.homeOverlay.getVisibility());
        // Checks that the session cookie set in home() was copied into the WebView cookie store
        // for the gold host.
        assertTrue(CookieManager.getInstance().getCookie("https://gold.site.test/").contains("sessionid=s-1"));
        WebView web = webOf(home, "trusted_gold");
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // The bridge is looked up under the JavaScript name a page would call it by; calling its
        // methods directly plays the part of the page's script.
        OfflineJsInterface bridge = (OfflineJsInterface) shadowOf(web).getJavascriptInterface("OfflineWebViewAndroidJsClient");
        bridge.sendMetrixEvent("gold_opened");
        // Only the newest recorded event is compared, so earlier events in the shared Metrix
        // instance do not affect the result.
        assertEquals("gold_opened", Metrix.getInstance().getEvents().get(Metrix.getInstance().getEvents().size() - 1).slug);
        // The idle that follows runs whatever the close queued before the tag, the overlay and the
        // home reload are checked.
        bridge.closeAndBackToObverio();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.activeTrustedServiceTag);
        assertFalse(gold.isVisible());
        assertEquals(View.GONE, home.viewBinding.homeOverlay.getVisibility());
        assertTrue(home.navigatedAwayFromHome);
        assertEquals(home.getBaseUrl(), shadowOf(home.viewBinding.webHome.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void payLinksLeaveForTheBrowserAndOnlyTheIpgHostGetsTheClickIdOnce() throws Exception {
        BottomNavHomeActivity home = home();
        // The second argument is the click id that is meant to reach the payment gateway link;
        // true means the service was opened.
        assertTrue(home.openTrustedService("https://pay.site.test/checkout", "clid-9"));
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = webOf(home, "trusted_pay");

        // A link on the pay host itself is not overridden, so it stays in the service's WebView.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, BrowserTest.mainFrame("https://pay.site.test/next")));
        // Each pair is a link and the click id expected on the resulting intent: the first gateway
        // link carries "clid-9" and the second gets null, so the id is handed on only once.
        for (String[] link : new String[][]{{"https://ipg.site.test/gateway", "clid-9"}, {"https://ipg.site.test/again", null}}) {
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, BrowserTest.mainFrame(link[0])));
            // getNextStartedActivity consumes the intent, so each pass of the loop sees only the
            // activity its own link started.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(ExternalLinkWebViewActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(link[0], started.getStringExtra("extra_url"));
            assertEquals(link[1], started.getStringExtra("extra_obverio_click_id"));
        }
    }

    @Test
    public void cameraIsGrantedOnlyToATrustedOrigin() throws Exception {
        BottomNavHomeActivity home = home();
        home.openTrustedService("https://gold.site.test/kyc", null);
        shadowOf(Looper.getMainLooper()).idle();
        // The app-level camera permission is granted first, so a denial below can only come from
        // the origin check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WebView web = webOf(home, "trusted_gold");
        for (String origin : new String[]{"https://evil.test", "https://gold.site.test"}) {
            // answer[0] records a grant and answer[1] a deny; an array is used because the
            // anonymous class can only write into an effectively final local.
            boolean[] answer = new boolean[2];
            shadowOf(web).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
                public Uri getOrigin() { return Uri.parse(origin); }
                public String[] getResources() { return new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE}; }
                public void grant(String[] resources) { answer[0] = true; }
                public void deny() { answer[1] = true; }
            });
            // For evil.test only deny may fire, and for the gold host only grant; the origin is
            // the assertion message, so a failure names the origin that broke.
            assertEquals(origin, origin.contains("gold"), answer[0]);
            assertEquals(origin, !origin.contains("gold"), answer[1]);
        }
    }

    @Test
    public void trustedActivityLoadsATrustedUrlAndClosesForAnUntrustedOne() {
        // An intent whose URL is not on a configured host must make the activity finish during
        // setup.
        TrustedObverioWebViewActivity untrusted = Robolectric.buildActivity(TrustedObverioWebViewActivity.class,
                new Intent().putExtra("trusted_obverio_url", "https://evil.test/")).setup().get();
        assertTrue(untrusted.isFinishing());

        // The URL is on the base_url host, and the cookie passed as an extra must end up set for
        // that host, as the last assertion checks.
        TrustedObverioWebViewActivity trusted = Robolectric.buildActivity(TrustedObverioWebViewActivity.class,
                new Intent().putExtra("trusted_obverio_url", "https://api.site.test/wallet")
                        .putExtra("trusted_obverio_api_cookies", "sessionid=s-2")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(trusted.isFinishing());
        assertEquals("https://api.site.test/wallet", shadowOf(trusted.webView).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie("https://api.site.test/").contains("sessionid=s-2"));
    }
}
