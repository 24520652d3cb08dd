package app.push;

import jvm.Intrinsics;

import android.os.Bundle;

import java.util.HashMap;

import analytics.AnalyticsHolder;
import result.ResultCallback;
import tracking.EventLogger;

/**
 * Receives the Boolean POST_NOTIFICATIONS request result and records it as
 * the "notification_permission" user property, a tracked event and a
 * "notification_permission_status" analytics event.
 */
public final class PermissionResultListener implements ResultCallback {

  @Override
  public final void onPermissionChanged(Object result) {
    // The result must be a non-null Boolean. Anything else fails the cast or the null check.
    Boolean permissionGranted = (Boolean) result;
    Intrinsics.checkNotNull(permissionGranted);
    boolean notificationAllowed = permissionGranted;

    // False is recorded as "revoked", and the same label is used in all three records below.
    String status = notificationAllowed ? "granted" : "revoked";
    // A failure here is only printed, so the event and analytics records below are still sent.
    try {
      AnalyticsHolder.getInstance(null).setUserProperty("notification_permission", status);
    } catch (Exception e) {
      e.printStackTrace();
    }

    HashMap<String, String> eventArgs = new HashMap<>();
    eventArgs.put("status", notificationAllowed ? "granted" : "revoked");
    EventLogger.logEvent("zmbru", eventArgs);

    Bundle analyticsBundle = new Bundle();
    analyticsBundle.putString(
        "notification_permission", notificationAllowed ? "granted" : "revoked");
    analyticsBundle.toString();
    AnalyticsHolder.getInstance(null).analytics.zza("notification_permission_status", analyticsBundle);
  }
}
