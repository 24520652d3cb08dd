package app.push;

import android.app.NotificationChannel;

/**
 * Sets a fixed description on the low-priority notification channel.
 */
public final class NotificationChannelHelper {

  public static void setLowPriorityDescription(NotificationChannel channel) {
    // The system's channel settings show this text to users.
    channel.setDescription("Acme App Low Priority Notification Alert");
  }
}
