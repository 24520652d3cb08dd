/*
 * Static wrappers that let callers ask the home activity about a POST_NOTIFICATIONS rationale and
 * set a StaticLayout.Builder alignment without calling those APIs directly.
 */
package app.push;

import android.text.Layout;
import android.text.StaticLayout;

import ir.obverio.activities.home.BottomNavHomeActivity;

/**
 * The POST_NOTIFICATIONS shouldShowRequestPermissionRationale call and the
 * StaticLayout alignment call.
 */
public final class ActivityLayoutHelper {

  public static boolean shouldShowPermissionRationale(BottomNavHomeActivity activity) {
    return activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS");
  }

  public static void applyAlignment(StaticLayout.Builder builder, Layout.Alignment alignment) {
    builder.setAlignment(alignment);
  }
}
