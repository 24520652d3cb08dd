/*
 * Receives Firebase Cloud Messaging traffic and routes it to PushHandler subclasses chosen by
 * class name in the message data. handleIntent sees every raw intent first: it logs delivery links
 * depending on whether the target channel may show notifications, records received tracking, and
 * then passes the intent to the base FirebaseMessagingService, which dispatches data messages to
 * onMessageReceived. onMessageReceived lets the chosen handler consume the data or build a
 * notification, then attaches tap and delete PendingIntents that carry the whole RemoteMessage to
 * PushBroadcastReceiver or the home activity. onNewToken stores the new token in Hawk, asks the
 * server to delete the old one and registers the new one.
 */
package ir.obverio.notification;

import app.image.BitmapLoader;
import app.network.ApiClientHolder;
import app.push.PushIntentHandler;

import D4.PushTracking;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.orhanobut.hawk.Hawk;

import io.sentry.android.core.SentryLogcatAdapter;

import ir.obverio.activities.home.BottomNavHomeActivity;
import ir.obverio.network.ApiCallback;
import ir.obverio.notification.pushhandlers.DefaultPushHandler;
import ir.obverio.notification.pushhandlers.PushHandler;
import ir.obverio.notification.pushhandlers.WatchPushHandler;

import java.util.Map;
import java.util.Objects;
import java.util.Random;

import okhttp3.ResponseBody;
import retrofit2.Response;

public class MessagingService extends FirebaseMessagingService {


    /**
     * Resolves the handler by reflection: it uses the class named in handler_class_name, or
     * DefaultPushHandler when that key is absent. A name that cannot be loaded, a class that is
     * not a PushHandler, or a constructor that fails all fall back to a new DefaultPushHandler, so
     * callers never get null. Each call builds a new instance, so receive, open and dismiss each
     * work on a different object.
     */
    public static PushHandler createPushHandler(Map<String, String> messageData){
        String handlerClassName = DefaultPushHandler.class.getName();

        String defaulthandlerClassName = WatchPushHandler.class.getName();

        if (messageData.containsKey("handler_class_name")) {
            handlerClassName = messageData.get("handler_class_name");

            SentryLogcatAdapter.d("MessagingService", "onMessageReceived() called with: handlerClassName = [" + handlerClassName + "], defaulthandlerClassName = [" + defaulthandlerClassName + "], ");

        }

        try {
            Class handlerClass = Class.forName(handlerClassName);

            // Rejects loaded classes that do not extend PushHandler before any constructor runs,
            // so the cast below cannot fail; for example, "java.lang.String" loads but ends up as
            // a DefaultPushHandler here.
            if (!PushHandler.class.isAssignableFrom(handlerClass)) {
                SentryLogcatAdapter.d("MessagingService", "getPushHandler: class does not implement PushHandler: " + handlerClassName);
                return new DefaultPushHandler();
            }

            Class<PushHandler> pushHandlerClass = PushHandler.class;
            return pushHandlerClass.cast(handlerClass.getDeclaredConstructor().newInstance());

        } catch (Exception e) {
            SentryLogcatAdapter.e("MessagingService", "getPushHandler: failed to instantiate " + handlerClassName, e);
            return new DefaultPushHandler();
        }
    }

    /**
     * True only when notif_id and notif_data are both present as non-empty string extras; an extra
     * stored under another type reads as null and counts as missing.
     */
    public static boolean hasNotifData(Intent intent) {
        return !(intent.getStringExtra(PushHandler.NOTIF_ID) == null ||
                intent.getStringExtra(PushHandler.NOTIF_ID).isEmpty() ||
                intent.getStringExtra(PushHandler.FLAG_DATA) == null ||
                intent.getStringExtra(PushHandler.FLAG_DATA).isEmpty());
    }

    /**
     * Delivery logging and received tracking happen before the base class dispatch; every path
     * ends in super.handleIntent, so onMessageReceived and the other base callbacks still run.
     */
    @Override
    public final void handleIntent(Intent intent) {
        String link = intent.getStringExtra("received_action_link");
        String not_allowed_link = intent.getStringExtra("received_not_allowed_action_link");

        // The delivery log runs only when received_action_link is present;
        // received_not_allowed_action_link on its own triggers nothing.
        if (link != null) {
            boolean allowed = false;
            String channelId;
            // The channel choice matches DefaultPushHandler: "high" selects the high-priority
            // channel, and any other value or a missing one selects the default channel.
            String priority = intent.getStringExtra("priority");
            if (priority != null && priority.equals("high")) {
                channelId = "fcm_high_priority_channel";
            } else {
                channelId = "fcm_default_channel";
            }


            Context appContext = getApplicationContext();
            NotificationManagerCompat notificationHelper = NotificationManagerCompat.from(appContext);
            // allowed ends up true only when notifications are enabled app-wide and, from API 26,
            // the target channel exists and its importance is not 0 (IMPORTANCE_NONE, a channel
            // the user has blocked).
            boolean allowedNow = notificationHelper.areNotificationsEnabled();
            if (allowedNow) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    allowed = NotificationManagerCompat.from(appContext).areNotificationsEnabled();
                } else if (!TextUtils.isEmpty(channelId)) {
                    NotificationManager notificationManager = (NotificationManager) appContext.getSystemService("notification");
                    if (notificationManager == null) {
                        allowed = false;
                    } else {
                        NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
                        if (channel == null) {
                            // A missing channel gets one more lookup after
                            // BitmapLoader.ensureChannels; if it is still absent, the push counts
                            // as not allowed.
                            BitmapLoader.ensureChannels(appContext);
                            channel = notificationManager.getNotificationChannel(channelId);
                            if (channel == null) {
                                allowed = false;
                            } else {
                                int importance = channel.getImportance();
                                allowed = importance != 0;
                            }
                        } else {
                            int importance = channel.getImportance();
                            allowed = importance != 0;
                        }
                    }
                } else {
                    allowed = false;
                }
            } else {
                allowed = false;
            }

            // Example: with notifications off and both links present, the not-allowed link is
            // logged; with notifications off and only received_action_link present, that link is
            // logged anyway.
            if (!allowed && not_allowed_link != null) {
                PushIntentHandler.enqueueLogWork(super.getApplicationContext(), not_allowed_link);
            } else {
                PushIntentHandler.enqueueLogWork(super.getApplicationContext(), link);
            }
        }

        // Dismiss actions, and intents that have no title, are not watch pushes and lack complete
        // notif data, skip tracking and go straight to the base class.
        if(intent.getAction().equals("com.google.firebase.messaging.NOTIFICATION_DISMISS") || (
                (intent.getStringExtra("title") == null || intent.getStringExtra("title").isEmpty()) &&
                        (intent.getStringExtra("handler_class_name") == null ||
                                !Objects.equals(intent.getStringExtra("handler_class_name"), WatchPushHandler.class.getName())) &&
                        !hasNotifData(intent)
        )) {
            super.handleIntent(intent);
            return;
        }

        // A watch push is recognised only by the exact fully qualified WatchPushHandler class
        // name, the same string createPushHandler will load.
        boolean isWatchPush = intent.getStringExtra("handler_class_name") != null && intent.getStringExtra("handler_class_name").equals(WatchPushHandler.class.getName());

        if (isWatchPush) {
            PushTracking.Received.track("watch");
        } else if (
                hasNotifData(intent)
        ) {
            intent.getStringExtra(PushHandler.NOTIF_ID);
            PushTracking.Received.track(intent.getStringExtra(PushHandler.NOTIF_ID));
        } else if (intent.getExtras() != null) {
            String notifId = intent.getStringExtra(PushHandler.NOTIF_ID);
            if (notifId == null || notifId.isEmpty()) {
                notifId = "none";
            }
            intent.putExtra(PushHandler.NOTIF_ID, notifId);
            PushTracking.Received.track(notifId);
        }

        super.handleIntent(intent);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getData() != null && remoteMessage.getData().size() != 0) {
            Map<String, String> messageData = remoteMessage.getData();
            PushHandler pushHandler = createPushHandler(messageData);
            if (pushHandler.onPushReceive(messageData)) {
                return;
            }
            NotificationCompat.Builder builder = pushHandler.getNotificationBuilder(messageData);
            int notifId = pushHandler.getNotificationId(messageData);
            Notification notification = null;
            Context context = super.getApplicationContext();
            if (builder != null) {

                // Separate random request codes keep each notification's tap and delete
                // PendingIntents distinct, because intents that differ only in their extras would
                // otherwise map to the same PendingIntent and share one RemoteMessage.
                Random random = new Random();
                int requestCode = random.nextInt();
                int requestCode2 = random.nextInt();

                String packageName = context.getPackageName();

                // From API 31 a notification's broadcast receiver may not start an activity. So
                // when no home activity is active, the tap targets BottomNavHomeActivity directly;
                // in every other case PushBroadcastReceiver handles the tap.
                final boolean app_compat = !BottomNavHomeActivity.isActiveInstance && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;

                Intent intent = new Intent(context, app_compat ? BottomNavHomeActivity.class : PushBroadcastReceiver.class);
                // The whole RemoteMessage travels as a Parcelable under remote_message;
                // PushBroadcastReceiver reads it back under that key and rebuilds the handler from
                // its data.
                intent.putExtra("remote_message", remoteMessage);
                intent.setAction("push_open");
                intent.setPackage(packageName);

                // Dismissal starts no activity, so the delete intent always goes to the receiver.
                Intent intent2 = new Intent(context, PushBroadcastReceiver.class);
                intent2.putExtra("remote_message", remoteMessage);
                intent2.setAction("push_delete");
                intent2.setPackage(packageName);

                PendingIntent pendingIntent = app_compat
                        ? PendingIntent.getActivity(context, requestCode, intent, BitmapLoader.getPendingIntentFlags())
                        : PendingIntent.getBroadcast(context, requestCode, intent, BitmapLoader.getPendingIntentFlags());

                PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, requestCode2, intent2, BitmapLoader.getPendingIntentFlags());

                builder.setContentIntent(pendingIntent);
                builder.setDeleteIntent(pendingIntent2);

                builder.setAutoCancel(true);

                notification = builder.build();
            }


            if (context != null && notification != null){
                NotificationManager nfnotifManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // NotificationManagerCompat.notify is tried first. If it throws SecurityException,
                // the notification is reposted through the platform manager with its defaults
                // replaced by sound and lights only.
                try {
                    NotificationManagerCompat helper = NotificationManagerCompat.from(context);
                    helper.notify(
                            notifId,
                            notification);

                } catch (SecurityException e) {
                    notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
                    nfnotifManager.notify(notifId	/* notification id */, notification);
                }
            }
            SentryLogcatAdapter.d("MessagingService", "Push Data By: " + messageData.getClass().getName() + ", Notification " + (notification == null ? "null" : notification.toString()));

        }
    }

    @Override
    public final void onNewToken(String s) {
        // The previous token is read before it is overwritten. has_sent_fcm_token is cleared
        // before the create request, so only FcmTokenCallback's success sets it back to true. Both
        // requests are enqueued independently, so their order of completion is not fixed.
        String oldToken = (String) Hawk.get("fcm_token");
        Hawk.put("fcm_token", s);
        SentryLogcatAdapter.d("MessagingService", "onTokenRefresh() called with: refreshedToken= " + s + " previous token is: " + oldToken);
        Hawk.put("has_sent_fcm_token", false);
        // Only onSuccess is overridden and is empty, so the delete result is recorded nowhere.
        ApiClientHolder.api.firebaseDelete(oldToken).enqueue(new ApiCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body, Response<ResponseBody> response) {
            }
        });
        ApiClientHolder.api.firebaseCreate(s).enqueue(new FcmTokenCallback());
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // The service can start in a fresh process before anything else has configured
        // ApiClientHolder, and onNewToken and the handlers use its api.
        if (ApiClientHolder.api == null) ApiClientHolder.configure(super.getApplicationContext());
    }
}
