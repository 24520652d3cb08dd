/*
 * Receives the tap and dismiss broadcasts built in MessagingService.onMessageReceived. It rebuilds
 * the handler from the RemoteMessage in the remote_message extra, then forwards push_open to
 * pushOpen and push_delete to onPushDismiss.
 */
package ir.obverio.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.google.firebase.messaging.RemoteMessage;

import io.sentry.android.core.SentryLogcatAdapter;

import ir.obverio.notification.pushhandlers.PushHandler;

public class PushBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Parcelable remoteMessageParcelable = intent.getParcelableExtra("remote_message");
        // A missing action or message only logs. Any other action with a valid message is ignored
        // without a log.
        if(action != null && remoteMessageParcelable != null &&
                remoteMessageParcelable instanceof RemoteMessage) {
            RemoteMessage remoteMessage = ((RemoteMessage) remoteMessageParcelable);
            // This is a new handler instance, picked by the same handler_class_name that chose the
            // one at receive time.
            PushHandler pushHandler = MessagingService.createPushHandler(remoteMessage.getData());
            if (action.equals("push_open")) {
                pushHandler.pushOpen(remoteMessage.getData(), intent);
            } else if (action.equals("push_delete")) {
                pushHandler.onPushDismiss(remoteMessage.getData());
            }
        } else {
            SentryLogcatAdapter.d("PushBroadcastReceiver", "remoteMessageObj has problems: remoteMessageObj= " + remoteMessageParcelable);
            return;
        }

    }
}
