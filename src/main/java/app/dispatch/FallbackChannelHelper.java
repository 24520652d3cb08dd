/*
 * Static helpers that return the ordinal of the NTSC 1953 named color space and look up the
 * fallback notification channel by its fixed id.
 */
package app.dispatch;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.ColorSpace;

public final class FallbackChannelHelper {

    public static int getNtsc1953Ordinal() {
        return ColorSpace.Named.NTSC_1953.ordinal();
    }

    public static NotificationChannel getFallbackNotificationChannel(
            NotificationManager notificationManager) {
        // Returns null when no channel with this id has been created.
        return notificationManager.getNotificationChannel(
                "fcm_fallback_notification_channel");
    }
}
