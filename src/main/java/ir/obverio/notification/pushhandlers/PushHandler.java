/*
 * Base class for push handlers: subclasses build the notification and react to taps, while the
 * final methods here do the shared open and dismiss logging. MessagingService calls onPushReceive
 * first, so a handler that returns true consumes the message before a builder is requested.
 */
package ir.obverio.notification.pushhandlers;

import app.push.PushIntentHandler;

import D4.PushTracking;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.Map;

public abstract class PushHandler {
    public static final String NOTIF_ID = "notif_id";
    public static final String NOTIF_FLAG = "notif_flag";
    public static final String FLAG_DATA = "notif_data";
    public static final String FLAG_DIALOG = "dialog";
    public static final String FLAG_SHOWPAGE = "show_page";
    public static final String FLAG_JTBD = "show_jtbd";


    private static final String TAG = "PushHandler";

    public boolean onPushReceive(Map<String, String> messageData) {
        return false;
    }

    /**
     * Dismissal only logs closed_action_link when present, and subclasses cannot override it.
     */
    public final void onPushDismiss(Map<String,String> messageData) {
        SentryLogcatAdapter.d(TAG, "onPushDismiss() called ");
        String closeActionUrl = messageData.get("closed_action_link");
        if (closeActionUrl != null)
            PushIntentHandler.enqueueLogWork(getContext(), closeActionUrl);
    }

    public abstract void onPushOpen(Map<String, String> messageData);




    public abstract String getType();

    public abstract NotificationCompat.Builder getNotificationBuilder(Map<String, String> messageData);

    public abstract int getNotificationId(Map<String, String> messageData);

    public abstract int getSmallIconId();

    public abstract Bitmap getLargeIcon();

    public abstract Context getContext();

    /**
     * notif_id is read from the message data first and from the tapped intent's extras second; an
     * open with neither is not tracked. Tracking and the opened_action_link log run before
     * onPushOpen, so they still happen if the subclass hook throws.
     */
    public final void pushOpen(Map<String,String> messageData, Intent receivedIntent) {
        String notifId = messageData.get("notif_id");
        if(notifId == null || notifId.isEmpty()) {
            notifId = receivedIntent.getStringExtra("notif_id");
        }
        if (notifId != null && !notifId.isEmpty())
            PushTracking.Opened.track(notifId);

        String open_action_link = messageData.get("opened_action_link");
        if (open_action_link != null) {
            PushIntentHandler.enqueueLogWork(getContext(), open_action_link);
        }
        onPushOpen(messageData);
    }
}
