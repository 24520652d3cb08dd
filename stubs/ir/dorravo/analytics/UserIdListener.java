/*
 * Stand-in for the Metrix analytics SDK's ir.dorravo.analytics.UserIdListener (an outside analytics service, not
 * served by the registry): told the user id that Metrix gives this install.
 */
package ir.dorravo.analytics;

public interface UserIdListener {
    void onUserIdReceived(String userId);
}
