/*
 * Drives MessagingService.onMessageReceived directly with RemoteMessages built from key/value
 * pairs. The tests then check what the NotificationManager shadow recorded, what Hawk holds, and
 * where a notification's content intent leads. When no home is running, the tap starts a home with
 * the push; when one runs, it goes through PushBroadcastReceiver. handler_class_name picks the
 * handler by class name; without it, the title and alert are shown. The home's
 * notification-permission request and the install-referrer broadcast are covered as well.
 */
package ir.obverio.notification;

import static ir.obverio.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.RemoteMessage;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import ir.obverio.Fragments.baseproduct.price_history.PriceHistoryFragment;
import ir.obverio.R;
import ir.obverio.activities.home.BottomNavHomeActivity;
import ir.obverio.models.notification.WatchNotification;
import ir.obverio.notification.pushhandlers.ClearHawkPushHandler;
import ir.obverio.notification.pushhandlers.WatchPushHandler;
import ir.obverio.StandInBackend;

/** The pushes as FCM would hand them to the service: shown, wiped, tapped. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends StandInBackend {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Each call builds and creates a fresh service, so onCreate has run before any message is
     * delivered.
     */
    private MessagingService service() {
        return Robolectric.buildService(MessagingService.class).create().get();
    }

    /**
     * Arguments are read in pairs, key at even index and value at odd, so push("title", "x") gives
     * data {title=x}; an odd count throws ArrayIndexOutOfBoundsException.
     */
    private static RemoteMessage push(String... keyValues) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("obverio@fcm");
        for (int i = 0; i < keyValues.length; i += 2)
            builder.addData(keyValues[i], keyValues[i + 1]);
        return builder.build();
    }

    /**
     * Every notification posted in the app so far, in posting order.
     */
    private List<Notification> shown() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void dataPushShowsItsTitleAndText() {
        service().onMessageReceived(push("title", "Price drop", "alert", "The phone is cheaper now"));

        assertEquals(1, shown().size());
        Notification notification = shown().get(0);
        assertEquals("Price drop", notification.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals("The phone is cheaper now", notification.extras.getString(NotificationCompat.EXTRA_TEXT));
        // A delete intent must be set so that swiping the notification away can be logged.
        assertNotNull(notification.deleteIntent);
    }

    @Test
    public void clearHawkPushWipesStorageAndShowsNothing() {
        Hawk.put("obverio_user", "someone");
        // Naming ClearHawkPushHandler routes the push to it: Hawk loses the user entry and no
        // notification is posted.
        service().onMessageReceived(push("handler_class_name", ClearHawkPushHandler.class.getName(), "title", "x"));

        assertFalse(Hawk.contains("obverio_user"));
        assertTrue(shown().isEmpty());
    }

    @Test
    public void tapOpensTheWebPageInTheHome() {
        service().onMessageReceived(push("title", "Your report", "alert", "is ready",
                "web_view_uri", "http://127.0.0.1/user/reports/"));
        // No home runs: the tap starts the home with the push (API 31+ has no trampoline).
        Intent tap = shadowOf(shown().get(0).contentIntent).getSavedIntent();
        // The saved intent is the activity start the tap would make, with the "push_open" action.
        assertEquals("push_open", tap.getAction());

        // Launching the home with that intent stands in for the system handling the tap;
        // web_view_uri ends up loaded in the home's web view.
        BottomNavHomeActivity home = Robolectric.buildActivity(BottomNavHomeActivity.class, tap).setup().get();
        assertEquals("http://127.0.0.1/user/reports/",
                shadowOf(home.viewBinding.webHome.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void tapOnWatchPushOpensThePriceHistory() throws Exception {
        MessagingService service = service();
        BottomNavHomeActivity home = Robolectric.buildActivity(BottomNavHomeActivity.class).setup().get();
        service.onMessageReceived(push("handler_class_name", WatchPushHandler.class.getName(),
                "watch_notif_v2", "{\"random_key\":\"k1\",\"title\":\"Cheaper\",\"description\":\"now 10\"}"));
        // A home runs: the tap goes through PushBroadcastReceiver.
        PendingIntent tap = shown().get(0).contentIntent;
        // A running home turns the content intent into a broadcast instead of an activity start.
        assertTrue(shadowOf(tap).isBroadcast());
        tap.send();
        // Idling delivers the broadcast and runs the main-thread work it posts.
        shadowOf(Looper.getMainLooper()).idle();

        // The home keeps the push's WatchNotification, parsed from watch_notif_v2's JSON, so its
        // random_key "k1" comes back.
        assertEquals("k1", ((WatchNotification) home.notificationPriceHistoryProduct).getRandomKey());
    }

    @Test
    public void tapWhileTheHomeIsStoppedBringsItBackWithThePriceHistory() throws Exception {
        MessagingService service = service();
        ActivityController<BottomNavHomeActivity> stopped = Robolectric.buildActivity(BottomNavHomeActivity.class).setup();
        // Pause, save state, stop: the same lifecycle order as a user leaving the app.
        stopped.pause().saveInstanceState(new Bundle()).stop();
        service.onMessageReceived(push("handler_class_name", WatchPushHandler.class.getName(),
                "watch_notif_v2", "{\"random_key\":\"prk-phone-a\",\"title\":\"Cheaper\",\"description\":\"now 10\"}"));
        // The home is in the background: the tap starts a home with the push, not the stopped one.
        shown().get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records activity starts instead of running them; the next one is the tap's
        // intent, used to build a fresh home.
        Intent tap = shadowOf((android.app.Application) app).getNextStartedActivity();
        BottomNavHomeActivity home = Robolectric.buildActivity(BottomNavHomeActivity.class, tap).setup().get();

        waitFor("the price history", () -> home.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof PriceHistoryFragment);
    }

    @Test
    public void homeAsksForTheNotificationPermissionAndRecordsTheAnswer() {
        BottomNavHomeActivity home = Robolectric.buildActivity(BottomNavHomeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // The first permission the home asks for at setup must be POST_NOTIFICATIONS.
        assertEquals("android.permission.POST_NOTIFICATIONS", request.requestedPermissions[0]);

        // -1 is PackageManager.PERMISSION_DENIED, which the home records as "revoked".
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        assertEquals("revoked", FirebaseAnalytics.getInstance(app).getUserProperties().get("notification_permission"));
    }

    @Test
    public void installReferrerIsSavedAndReported() throws Exception {
        // setPackage limits the broadcast to this app's receivers; the idle below delivers it.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source=bazaar"));
        shadowOf(Looper.getMainLooper()).idle();

        // The referrer lands in three places: Hawk under REFERRER, a Firebase user property, and
        // CampaignTrackingReceiver's last campaign.
        assertEquals("utm_source=bazaar", Hawk.get("REFERRER"));
        assertEquals("utm_source=bazaar", FirebaseAnalytics.getInstance(app).getUserProperties().get("Install_Referrer"));
        assertEquals("utm_source=bazaar", CampaignTrackingReceiver.lastCampaign);
    }
}
