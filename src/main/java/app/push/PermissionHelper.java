package app.push;

import android.text.StaticLayout;

import ir.obverio.activities.home.BottomNavHomeActivity;

/**
 * Checks the POST_NOTIFICATIONS permission and clears the StaticLayout
 * line-indent arrays.
 */
public final class PermissionHelper {

  public static int checkNotificationPermission(BottomNavHomeActivity activity) {
    // Returns PERMISSION_GRANTED or PERMISSION_DENIED from PackageManager.
    return activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS");
  }

  public static void clearIndents(StaticLayout.Builder builder) {
    // Null arrays mean no line gets an extra indent.
    builder.setIndents(null, null);
  }
}
