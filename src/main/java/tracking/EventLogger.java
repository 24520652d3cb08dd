/*
 * Passes the slug and attribute map straight to the analytics SDK's shared instance, with no
 * checks or copying here.
 */
package tracking;

import ir.dorravo.sdk.Metrix;

import java.util.Map;

/** Sends the app's custom analytics events (a slug and its attributes) through Metrix. */
public final class EventLogger {

    private EventLogger() {
    }

    public static void logEvent(String slug, Map<String, String> attributes) {
        Metrix.getInstance().newEvent(slug, attributes);
    }
}
