/*
 * A push handler that wipes all Hawk storage when its push arrives and never shows anything.
 * onPushReceive returns true, so MessagingService stops before asking for a notification builder,
 * and the stub getters below are never used on that path.
 */
package ir.obverio.notification.pushhandlers;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

import com.orhanobut.hawk.Hawk;

import ir.obverio.App;

import java.util.Map;

public class ClearHawkPushHandler extends PushHandler {
    private static final String TAG = "ClearHawkPushHandler";


    @Override
    public NotificationCompat.Builder getNotificationBuilder(Map<String, String> messageData) {
        return null;
    }

    @Override
    public String getType() {
        return ClearHawkPushHandler.class.getName();
    }

    @Override
    public int getNotificationId(Map<String, String> messageData) {
        return 0;
    }

    @Override
    public int getSmallIconId() {
        return 0;
    }

    @Override
    public Bitmap getLargeIcon() {
        return null;
    }

    @Override
    public Context getContext() {
        return App.context;
    }


    @Override
    public boolean onPushReceive(Map<String, String> messageData) {

        // This drops every Hawk key, including fcm_token and has_sent_fcm_token, which
        // MessagingService and FcmTokenCallback write.
        Hawk.deleteAll();
        return true;
    }

    @Override
    public void onPushOpen(Map<String, String> messageData) {

    }
}
