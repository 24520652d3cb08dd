/*
 * Robolectric tests of the two reporting paths in BottomNavHomeActivity. A console error on the
 * web home's WebChromeClient becomes one Sentry event with a formatted message. The answer to the
 * permission the activity asks for at start becomes one Metrix event. Before each test, system
 * properties point the app at site.test hosts. After each test they are cleared and Sentry is
 * closed, so SDK state from one test does not carry into the next.
 */
package ir.obverio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.sentry.Sentry;
import io.sentry.SentryEvent;
import ir.dorravo.sdk.Metrix;
import ir.obverio.activities.home.BottomNavHomeActivity;

/** What the app reports: a page's console errors to Sentry, its analytics events to Metrix. */
@RunWith(RobolectricTestRunner.class)
public class ReportingTest {

    @Before
    public void pointAtTestHosts() {
        System.setProperty("obverio.domain", "site.test");
        System.setProperty("obverio.base_url", "https://www.site.test");
    }

    @After
    public void clear() {
        Sentry.close();
        System.clearProperty("obverio.domain");
        System.clearProperty("obverio.base_url");
    }

    private static BottomNavHomeActivity home() {
        return Robolectric.buildActivity(BottomNavHomeActivity.class).setup().get();
    }

    @Test
    public void pageConsoleErrorIsCapturedBySentry() {
        // Sentry on, with a DSN that names no host the code knows; events are recorded and dropped
        List<SentryEvent> captured = new ArrayList<>();
        Sentry.init(options -> {
            options.setDsn("https://key@sentry.invalid/1");
            options.setSendClientReports(false);
            // beforeSend returns null, so every event is recorded and then dropped before sending,
            // and client reports are off as well.
            options.setBeforeSend((event, hint) -> {
                captured.add(event);
                return null;
            });
        });
        BottomNavHomeActivity home = home();
        // This is the client the activity installed on the home web view, read back through the
        // WebView shadow.
        WebChromeClient client = shadowOf(home.viewBinding.webHome.getWebView()).getWebChromeClient();

        client.onConsoleMessage(new ConsoleMessage("Uncaught TypeError: cart is undefined",
                "https://www.site.test/app.js", 12, ConsoleMessage.MessageLevel.ERROR));

        assertEquals(1, captured.size());
        assertEquals("ERROR JavaScript error: Uncaught TypeError: cart is undefined at https://www.site.test/app.js line 12",
                captured.get(0).getMessage().getFormatted());
    }

    @Test
    public void notificationPermissionAnswerIsSentToMetrix() {
        BottomNavHomeActivity home = home();
        // The last permission the activity asked for during setup. Its request code and
        // permissions are sent back so the activity takes the answer as its own.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // The count is taken first so the test checks only the event this answer adds, whatever
        // was recorded before.
        int before = Metrix.getInstance().getEvents().size();

        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        List<Metrix.Event> events = Metrix.getInstance().getEvents();
        assertEquals(before + 1, events.size());
        Metrix.Event event = events.get(before);
        // A granted answer adds one event with this slug and a single attribute, status set to
        // granted.
        assertEquals("zmbru", event.slug);
        assertEquals(Collections.singletonMap("status", "granted"), event.attributes);
    }
}
