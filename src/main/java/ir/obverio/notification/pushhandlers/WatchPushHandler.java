/*
 * Handles watch pushes whose data carries a WatchNotification as JSON under watch_notif_v2. The
 * JSON is parsed with ApiClientHolder.gson twice: once to build a notification on
 * fcm_high_priority_channel and again on open, where the parsed object is handed to the home
 * activity. markNotifsAsRead clears that channel from the tray.
 */
package ir.obverio.notification.pushhandlers;

import app.network.ApiClientHolder;
import app.push.NotificationHelper;

import D4.PushTracking;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import io.sentry.android.core.SentryLogcatAdapter;
import io.sentry.Sentry;

import ir.obverio.App;
import ir.obverio.R;
import ir.obverio.activities.home.BottomNavHomeActivity;
import ir.obverio.models.notification.WatchNotification;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class WatchPushHandler extends PushHandler {

    private static final String TAG = "WatchPushHandler";

    /**
     * Downloads over a plain HttpURLConnection on the calling thread. decodeStream returns null
     * for data it cannot decode instead of throwing.
     */
    private Bitmap getImage(String url) throws Exception {
        URL u = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) u.openConnection();
        connection.setDoInput(true);
        connection.connect();
        InputStream input = connection.getInputStream();
        return BitmapFactory.decodeStream(input);
    }

    /**
     * Makes two attempts, and only the second failure goes to Sentry. Exceptions on both attempts
     * return the bundled item_img drawable, while a null decode is returned as is.
     */
    private Bitmap getImageWithRetry(String url) {
        try {
            return getImage(url);
        } catch (Exception e) {
            try {
                return getImage(url);
            } catch (Exception e1) {
                Sentry.captureException(e1);
            }
        }
        return BitmapFactory.decodeResource(getContext().getResources(), R.drawable.item_img);
    }

    public static String getWatchNotifAsJSON(Map<String,String> messageData) {
        // the watch notification as a json string
        return messageData.get("watch_notif_v2");

    }

    @Override
    public String getType() {
        return WatchPushHandler.class.getName();
    }

    @Override
    public NotificationCompat.Builder getNotificationBuilder(Map<String, String> messageData) {
        try {
            // ApiClientHolder is configured here when its api is still null, before its gson is
            // used.
            if (ApiClientHolder.api == null) ApiClientHolder.configure(getContext());

            // A missing watch_notif_v2 makes fromJson return null and the getter calls throw. That
            // exception, like a parse error, is caught, and null means MessagingService posts
            // nothing.
            WatchNotification watchNotification = ApiClientHolder.gson.fromJson(
                    getWatchNotifAsJSON(messageData), WatchNotification.class);

            return NotificationHelper.buildNotification(
                    getContext(),
                    watchNotification.getNotificationTitle(),
                    watchNotification.getNotificationDescription(),
                    watchNotification.getImageUrl(),
                    "fcm_high_priority_channel"
            );
        } catch (Exception exception) {
            SentryLogcatAdapter.e(TAG, "getNotificationBuilder: ", exception);
        }
        return null;
    }

    @Override
    public int getNotificationId(Map<String, String> messageData) {
        // Ids fall in 0 to 99; for example, Math.random() giving 0.437 yields 43. A repeated id
        // replaces the tray entry already shown with that id.
        return (int) (Math.random() * 100);
    }

    @Override
    public int getSmallIconId() {
        return R.drawable.notif_logo;
    }

    @Override
    public Bitmap getLargeIcon() {
        return BitmapFactory.decodeResource(
                getContext().getApplicationContext().getResources(),
                R.drawable.notif_logo
        );
    }

    @Override
    public Context getContext() {
        return App.context;
    }


    @Override
    public void onPushOpen(Map<String, String> messageData) {
        SentryLogcatAdapter.d(TAG, "onPushOpen() called ");
        Intent intent = new Intent(getContext().getApplicationContext(), BottomNavHomeActivity.class);
        WatchNotification watchNotification =
                ApiClientHolder.gson.fromJson(getWatchNotifAsJSON(messageData), WatchNotification.class);
        // Both paths below use this same intent: the live activity gets it through
        // handleNotificationIntent, and otherwise it starts the activity from the application
        // context, which needs FLAG_ACTIVITY_NEW_TASK.
        intent.putExtra("is_price_historys", true);
        intent.putExtra("base_product", watchNotification);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PushTracking.Opened.track("watch");

        // Both the reference and the flag must hold; if either is missing, a new activity is
        // started instead.
        if (BottomNavHomeActivity.activeInstance != null && BottomNavHomeActivity.isActiveInstance) {
            BottomNavHomeActivity.activeInstance.handleNotificationIntent(intent);
        } else {
            getContext().getApplicationContext().startActivity(intent);
        }

    }

    /** The price alerts were seen in the app's list: they leave the notification tray. */
    public static void markNotifsAsRead(Context context) {
        if (android.os.Build.VERSION.SDK_INT < 26) return; // channels, and so the alerts' channel, start at API 26
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels every active notification of this app on fcm_high_priority_channel. This
        // includes DefaultPushHandler pushes sent with priority high, since they post to the same
        // channel.
        for (StatusBarNotification shown : manager.getActiveNotifications())
            if ("fcm_high_priority_channel".equals(shown.getNotification().getChannelId()))
                manager.cancel(shown.getTag(), shown.getId());
    }
}
