/*
 * One callback class serves three interfaces, and each entry point casts the shared target to its
 * own type. b() returns B2_2.b applied to it, d() writes a value read from a scope into a
 * UserHolder, and onSuccess() hands a cloud message's intent to ProxyHandler and then asks for the
 * next proxied notification data.
 */
package app.dispatch;

import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

import io.sentry.B2_2;
import io.sentry.V_2;
import io.sentry.android.replay.ReplayIntegration;
import io.sentry.o1_2;

import jvm.UserHolder;

// Shared callback: supplies a lazily computed value, stores a value read
// from a scope into a holder, and forwards proxied cloud messages.
public final class ScopeTagCallback implements OnSuccessListener, io.sentry.util.f_2.a_2, o1_2 {
    /**
     * Each method casts this to a different type, so an instance should only be called through the
     * method that matches what it was built with; otherwise the cast throws ClassCastException.
     */
    public final Object target;

    public ScopeTagCallback(Object target) {
        this.target = target;
    }

    @Override
    public Object b() {
        return B2_2.b((B2_2) target);
    }

    @Override
    public void d(V_2 scope) {
        UserHolder user = (UserHolder) target;
        int replayField = ReplayIntegration.u;
        String country = scope.C();
        // A null value from the scope is stored as null, and any other value is normalized first.
        user.value = country != null ? text.StringChecks.normalize(country) : null;
    }

    @Override
    public void onSuccess(Object o) {
        FirebaseMessaging messaging = (FirebaseMessaging) target;
        CloudMessage message = (CloudMessage) o;
        com.google.firebase.messaging.a_2 store = FirebaseMessaging.l;
        // A null message ends the chain; a non-null one registers a fresh callback on the next
        // proxied-data task, so fetching continues until one arrives empty.
        if (message != null) {
            ProxyHandler.processIntent(message.getIntent());
            messaging.d.c.getProxiedNotificationData()
                .addOnSuccessListener(messaging.g, new ScopeTagCallback(messaging));
        }
    }

}
