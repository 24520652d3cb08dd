/*
 * Helpers for posting pushes: ensureChannels registers the two channels, getPendingIntentFlags
 * picks flags by API level, loadImageWithRetry fetches a picture over HTTP with one retry and a
 * bundled fallback, and openUrl opens a link from a non-activity context.
 */
package app.image;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import app.push.NotificationChannelHelper;

import ir.obverio.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The push notifications' helpers: their channels, their pending-intent flags, their images and
 * the links they open.
 */
public final class BitmapLoader {

    private BitmapLoader() {
    }

    /** Creates the two channels the pushes post to (API 26+; creating one again changes nothing). */
    public static void ensureChannels(Context context) {
        // Channels exist only from Android O (API 26); earlier versions need none.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Notifications post to these ids, so renaming one here leaves code that posts to the old
        // id with no channel.
        NotificationChannel defaultChannel = new NotificationChannel("fcm_default_channel",
                context.getString(R.string.fcm_default_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
        NotificationChannelHelper.setLowPriorityDescription(defaultChannel);
        manager.createNotificationChannel(defaultChannel);
        manager.createNotificationChannel(new NotificationChannel("fcm_high_priority_channel",
                context.getString(R.string.fcm_high_priority_channel_name), NotificationManager.IMPORTANCE_HIGH));
    }

    /** Flags of the notifications' pending intents: the newest extras win; immutable where the platform has it. */
    public static int getPendingIntentFlags() {
        // FLAG_IMMUTABLE exists from API 23 (M), so older versions get FLAG_UPDATE_CURRENT alone;
        // on API 23 and up both bits are OR'd together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.FLAG_UPDATE_CURRENT;
    }

    /** The image at url, tried twice; the placeholder image when both tries fail. */
    public static Bitmap loadImageWithRetry(Context context, String url) {
        // Any failure, including a body that decodes to no image, triggers one immediate second
        // try with no pause between them.
        try {
            return loadImage(url);
        } catch (Exception e) {
            try {
                return loadImage(url);
            } catch (Exception e1) {
                // On the main thread Android refuses the network call, so both tries fail and this
                // placeholder is returned.
                return BitmapFactory.decodeResource(context.getResources(), R.drawable.item_img);
            }
        }
    }

    private static Bitmap loadImage(String url) throws Exception {
        // Each try can block up to 10 s to connect plus 10 s per blocked read, so this belongs off
        // the main thread.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setDoInput(true);
        connection.connect();
        // HTTP error statuses make getInputStream throw, which the caller counts as a failed try;
        // the stream is closed before the finally block disconnects.
        try (InputStream input = connection.getInputStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            if (bitmap == null) {
                throw new IllegalStateException("not an image: " + url);
            }
            return bitmap;
        } finally {
            connection.disconnect();
        }
    }

    /** Opens url in the app that handles it, from outside an activity. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed to start an activity from a non-activity context; with no app for the link,
        // startActivity throws ActivityNotFoundException to the caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
