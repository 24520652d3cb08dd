/*
 * Logs an opened box notification with the same open event a handled push sends, so both kinds of
 * open are counted together.
 */
package app.box;

import D4.PushTracking;

/**
 * The notification box: a notification the system showed by itself (no push handler ran) and
 * that the user opened.
 */
public final class BoxUtils {

    private BoxUtils() {
    }

    /** Records that the notification with this id was opened. */
    public static void openBox(String notifId) {
        PushTracking.Opened.track(notifId);
    }
}
