package app.push;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;

import com.google.firebase.analytics.FirebaseAnalytics;

import ir.obverio.App;

import java.util.HashMap;

import tracking.EventLogger;

/**
 * Receives the Boolean POST_NOTIFICATIONS request result and records it as
 * the "notification_permission" user property, a tracked event and a
 * "notification_permission_status" analytics event.
 */
public final class PermissionResultListener implements ActivityResultCallback<Boolean> {

  @Override
  public final void onActivityResult(Boolean result) {
    // The result must be a non-null Boolean, or the null check fails.
    Boolean permissionGranted = result;
    Intrinsics.checkNotNull(permissionGranted);
    boolean notificationAllowed = permissionGranted;

    // False is recorded as "revoked", and the same label is used in all three records below.
    String status = notificationAllowed ? "granted" : "revoked";
    // A failure here is only printed, so the event and analytics records below are still sent.
    try {
      FirebaseAnalytics.getInstance(App.context).setUserProperty("notification_permission", status);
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
    FirebaseAnalytics.getInstance(App.context).logEvent("notification_permission_status", analyticsBundle);
  }
}
