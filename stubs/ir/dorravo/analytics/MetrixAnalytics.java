/*
 * Stand-in for the Metrix analytics SDK's ir.dorravo.analytics.MetrixAnalytics (an outside
 * analytics service, not served by the registry): custom events go to the same in-memory record
 * as ir.dorravo.sdk.Metrix's.
 */
package ir.dorravo.analytics;

import ir.dorravo.sdk.Metrix;

public final class MetrixAnalytics {
    private MetrixAnalytics() {
    }

    /** Records the custom event with this slug. */
    public static void newEvent(String slug) {
        Metrix.getInstance().newEvent(slug);
    }
}
