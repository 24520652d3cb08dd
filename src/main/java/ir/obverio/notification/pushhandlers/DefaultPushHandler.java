/*
 * Fallback push handler that turns a data map into a notification and decides what a tap opens.
 * getNotificationBuilder picks the channel from priority and the layout from style (watch,
 * big_picture, big_text, or a plain big-text default with a ticker). It then adds an optional
 * action button for action_url and an optional downloaded large icon. onPushOpen, reached through
 * PushHandler.pushOpen, routes the tap to a web view URI, an external URI or a notification
 * bundle, either inside the live home activity or by launching it.
 */
package ir.obverio.notification.pushhandlers;

import app.image.BitmapLoader;
import app.push.NotificationHelper;
import app.push.PushIntentHandler;

import kotlin.jvm.internal.Intrinsics;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationCompat.BigPictureStyle;
import androidx.core.app.NotificationCompat.BigTextStyle;

import io.sentry.android.core.SentryLogcatAdapter;

import ir.obverio.App;
import ir.obverio.R;
import ir.obverio.activities.home.BottomNavHomeActivity;

import java.util.Map;
import java.util.Objects;
import java.util.Random;

public class DefaultPushHandler extends PushHandler {
    private static final String TAG = "DefaultPushHandler";

    private static DefaultPushHandler ourInstance;

    @Override
    public String getType() {
        return DefaultPushHandler.class.getName();
    }

    @Override
    public int getNotificationId(Map<String, String> messageData) {
        // A fresh random id on each call gives every default push its own tray entry instead of
        // replacing an earlier one.
        return new Random().nextInt();
    }

    @Override
    public NotificationCompat.Builder getNotificationBuilder(Map<String, String> messageData) {

        String channelId;

        SentryLogcatAdapter.d(TAG, "getNotifBuilder() called ");

        if (messageData == null) {
            return null;
        }

        // No notification is built unless the data has alert or title. When only one is present,
        // the other stays null in the notification.
        if (!messageData.containsKey("alert")
                && !messageData.containsKey("title")) {
            return null;
        }

        String title = messageData.get("title");
        String body = messageData.get("alert");
        String style = messageData.get("style");
        String imageUrl = messageData.get("image_url");
        String priority = messageData.get("priority");
        String link = messageData.get("action_url");
        String linkText = messageData.get("action_title");
        String largeIconUrlStr = messageData.get("large_icon");

        if (Objects.equals(priority, "high")) {
            channelId = "fcm_high_priority_channel";
        } else {
            channelId = "fcm_default_channel";
        }

        NotificationCompat.Builder notificationBuilder;

        Context context = getContext();
        // Throws before any builder is created if getContext() returns null; MessagingService does
        // not catch it.
        Intrinsics.checkNotNullParameter(context, "context");
        String style2 = style;
        // The watch style hands the whole layout to NotificationHelper with the image URL; the
        // other three branches set notif_logo as the small and large icon themselves.
        if (Intrinsics.areEqual(style2, "watch")) {
            notificationBuilder = NotificationHelper.buildNotification(context, title, body, imageUrl, channelId);
        } else if (Intrinsics.areEqual(style2, "big_picture")) {
            // The picture is loaded before the builder is returned. If the loader returns null,
            // the not-null check throws and no notification is built.
            Bitmap bitmap = BitmapLoader.loadImageWithRetry(context, imageUrl);
            Intrinsics.checkNotNullExpressionValue(bitmap, "getImageWithRetry(...)");

            notificationBuilder = new NotificationCompat.Builder(context.getApplicationContext(), channelId);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(body);
            notificationBuilder.setSmallIcon(R.drawable.notif_logo);

            Bitmap bigIcon = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.notif_logo);
            notificationBuilder.setLargeIcon(bigIcon);

            BigPictureStyle bigPicStyle = new BigPictureStyle();
            bigPicStyle.bigPicture(bitmap);
            notificationBuilder.setStyle(bigPicStyle);
        } else if (Intrinsics.areEqual(style2, "big_text")) {
            notificationBuilder = new NotificationCompat.Builder(context.getApplicationContext(), channelId);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(body);

            BigTextStyle bigPicStyle = new BigTextStyle();
            bigPicStyle.bigText(body);

            notificationBuilder.setStyle(bigPicStyle);
            notificationBuilder.setSmallIcon(R.drawable.notif_logo);

            Bitmap bigIcon = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.notif_logo);
            notificationBuilder.setLargeIcon(bigIcon);
        } else {
            // Default layout. Example: title "Sale" and alert "50% off" give the ticker "Sale: 50%
            // off", and a missing value prints as "null". The alert also goes into BigTextStyle so
            // a long body can expand.
            final String tickerText = String.format(java.util.Locale.getDefault(), "%s: %s", title, body);
            notificationBuilder = new NotificationCompat.Builder(context.getApplicationContext(), channelId);
            notificationBuilder.setContentTitle(title);

            BigTextStyle bigPicStyle = new BigTextStyle();
            bigPicStyle.bigText(body);
            notificationBuilder.setStyle(bigPicStyle);
            notificationBuilder.setContentText(body);


            CharSequence bigText = tickerText;


            notificationBuilder.setTicker(bigText);
            notificationBuilder.setSmallIcon(R.drawable.notif_logo);

            Bitmap bigIcon = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.notif_logo);
            notificationBuilder.setLargeIcon(bigIcon);
            notificationBuilder.setColor(Color.WHITE);
        }


        // Adds a button, labelled by action_title, that opens action_url with ACTION_VIEW. Every
        // such button uses request code 0, so buttons for different links stay distinct only
        // through their data URI.
        if (link != null && !link.isEmpty()) {
            final PendingIntent pendingIntent2 = PendingIntent.getActivity(
                    context,
                    0 /* Request code */, new Intent(Intent.ACTION_VIEW, Uri.parse(link)),
                    BitmapLoader.getPendingIntentFlags());

            Intrinsics.checkNotNull(pendingIntent2);
            notificationBuilder.addAction(R.drawable.notification_share, linkText, pendingIntent2);


        }
        // A large_icon URL replaces the notif_logo large icon set above. As with big_picture, a
        // null download throws and the whole notification is dropped.
        if (largeIconUrlStr != null && !largeIconUrlStr.isEmpty()) {
            Bitmap largeIcon = BitmapLoader.loadImageWithRetry(context, largeIconUrlStr);
            Intrinsics.checkNotNullExpressionValue(largeIcon, "getImageWithRetry(...)");
            notificationBuilder.setLargeIcon(largeIcon);
        }
        return notificationBuilder;
    }

    @Override
    public int getSmallIconId() {
        return R.drawable.notification_share;
    }

    @Override
    public Bitmap getLargeIcon() {
        return BitmapFactory.decodeResource(
                getContext().getApplicationContext().getResources(),
                R.drawable.notif_logo
        );
    }

    @Override
    public Context getContext() {
        return App.context;
    }

    /**
     * Starts the home activity as a new task with CLEAR_TOP and passes the extras along. It always
     * returns true, and the callers ignore the result.
     */
    private boolean openApplication(Bundle extras) {
        // app was closed, open the app
        Intent intent = new Intent(
                getContext().getApplicationContext(),
                BottomNavHomeActivity.class
        );
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        getContext().startActivity(intent);
        return true;
    }

    /**
     * Passes the extras to the live home activity. Any exception, for example a null
     * activeInstance, makes it return false, so the caller launches the app instead.
     */
    private boolean openFragmentFromMainActivity(Bundle extras) {
        try {
            // app was open, open the fragment if we are on the main
            // activity. Else open the app and then fragment
            Intent intent = new Intent();
            intent.putExtras(extras);
            BottomNavHomeActivity.activeInstance.handleNotificationIntent(intent);
            return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    public void onPushOpen(Map<String, String> messageData) {


        SentryLogcatAdapter.d(TAG, "onPushOpen() called ");

        // Precedence is web_view_uri, then uri, then the notif_flag bundle; a message with several
        // of these keys uses only the first one present.
        String uri = messageData.get("uri");
        String webViewUri = messageData.get("web_view_uri");

        Bundle uriBundle;
        String notifFlag = messageData.get("notif_flag");
        // notif_flag and notif_data become the bundle for the home activity; without notif_flag
        // the bundle is null and the app simply opens.
        if (notifFlag != null) {
            uriBundle = PushIntentHandler.buildSimpleNotificationBundle(notifFlag, messageData.get("notif_data"));
        } else {
            uriBundle = null;
        }


        // A web view URI goes to the live home activity when isActiveInstance is set and the
        // hand-off succeeds; otherwise it is an extra on a fresh launch.
        if (webViewUri != null) {
            Bundle extras = new Bundle();
            extras.putString("web_view_uri", webViewUri);
            if (BottomNavHomeActivity.isActiveInstance)
                if (openFragmentFromMainActivity(extras)) return;
            openApplication(extras);
            return;
        }
        // if uri is present
        // and if the app is closed open app, and launch uri
        // else just launch uri. no need for passing anything to the parent app
        if (uri != null) {
            // When isActiveInstance is false, the app is launched first with no extras, and the
            // URI is then opened through BitmapLoader.openUrl either way.
            if (!BottomNavHomeActivity.isActiveInstance) {
                openApplication(null);
            }
            BitmapLoader.openUrl(getContext().getApplicationContext(), uri);
            return;
        }
        // The last case also covers messages with none of the three keys, which open the app with
        // null extras.
        if (BottomNavHomeActivity.isActiveInstance)
            if (openFragmentFromMainActivity(uriBundle)) return;
        openApplication(uriBundle);
    }
}
