/*
 * Turns Bundle events into the string map the analytics SDK takes; ProductEvents builds its Bundle
 * and goes through logEvent, so every event gets the same conversion.
 */
package analytics;

import android.os.Bundle;

import ir.dorravo.sdk.Metrix;

import java.util.HashMap;
import java.util.Map;

/** The app's analytics facade: events go to the analytics SDK (Metrix) with their parameters. */
public final class Analytics {

    private Analytics() {
    }

    /**
     * Each Bundle value becomes text through String.valueOf, so an int 3 is sent as "3" and a null
     * value as "null"; null params sends the event with no attributes.
     */
    public static void logEvent(String name, Bundle params) {
        Map<String, String> attributes = new HashMap<>();
        if (params != null)
            for (String key : params.keySet())
                attributes.put(key, String.valueOf(params.get(key)));
        Metrix.getInstance().newEvent(name, attributes);
    }

    /** Product events (like, watch) with where the product was found. */
    public static final class ProductEvents {

        private ProductEvents() {
        }

        /**
         * The event name is "product_" plus the lower-cased action, so WATCH logs "product_watch";
         * a null source is sent as the text "null".
         */
        public static void log(ProductAction action, String discoverMethod, String randomKey, Object source) {
            Bundle params = new Bundle();
            params.putString("discover_method", discoverMethod);
            params.putString("prk", randomKey);
            params.putString("source", String.valueOf(source));
            logEvent("product_" + action.name().toLowerCase(), params);
        }
    }
}
