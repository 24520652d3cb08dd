/*
 * Sends two Firebase Analytics events for pushes through one helper that puts the notification id
 * into a Bundle under "notif_id"; Received and Opened differ only in the event name, and none of
 * the three classes can be instantiated.
 */
package D4;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import ir.obverio.App;

/**
 * Analytics events of the pushes: one when a push arrives, one when it is opened, each with the
 * push's notification id ("watch" for the price-watch pushes).
 */
public final class PushTracking {

    private PushTracking() {
    }

    /**
     * Takes the analytics instance from App.context on every call; package-private, so only the
     * nested trackers and this package reach it.
     */
    static void log(String event, String notifId) {
        Bundle params = new Bundle();
        params.putString("notif_id", notifId);
        FirebaseAnalytics.getInstance(App.context).logEvent(event, params);
    }

    public static final class Received {
        private Received() {
        }

        public static void track(String notifId) {
            log("notification_receive", notifId);
        }
    }

    public static final class Opened {
        private Opened() {
        }

        public static void track(String notifId) {
            log("notification_open", notifId);
        }
    }
}
