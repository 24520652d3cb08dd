/*
 * Static one-call wrappers over platform APIs for color-space ranges and ordinals, notification
 * channels and text font variation settings.
 */
package app.dispatch;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.ColorSpace;
import android.widget.TextView;

public final class UiCompatHelper {

    public static float getColorSpaceMax(ColorSpace colorSpace) {
        return colorSpace.getMaxValue(0);
    }

    public static int getSrgbOrdinal() {
        return ColorSpace.Named.SRGB.ordinal();
    }

    public static NotificationChannel getAvailabilityChannel(
            NotificationManager notificationManager) {
        // Returns null when no channel with this id exists.
        return notificationManager.getNotificationChannel(
                "com.google.android.gms.availability");
    }

    /**
     * Uses the same id that FallbackChannelHelper looks up, at default importance; the channel is
     * only built here, not registered with the manager.
     */
    public static NotificationChannel createFallbackChannel(String name) {
        return new NotificationChannel(
                "fcm_fallback_notification_channel",
                name,
                NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void setFontVariation(TextView textView, String variations) {
        textView.setFontVariationSettings(variations);
    }
}
