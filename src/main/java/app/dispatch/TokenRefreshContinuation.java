/*
 * Handles a newly fetched token. The token, the installation id and the current time are encoded
 * and saved in SharedPreferences under a key built from the app subtype and senderId. When there
 * is no stored token, or the stored one differs, the default app also broadcasts a NEW_TOKEN
 * intent carrying the token. The returned task is already complete with that same token.
 */
package app.dispatch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import firebase.FirebaseAppInfo;

// Stores a freshly fetched token and, for the default app, broadcasts
// NEW_TOKEN when it differs from the previously stored one.
public final class TokenRefreshContinuation implements SuccessContinuation {
    // The messaging instance the token belongs to.
    public final FirebaseMessaging messaging;
    /**
     * Forms the middle part of the preferences key the token is saved under.
     */
    public final String senderId;
    // The previously stored token (null if none).
    public final com.google.firebase.messaging.a_2.a_3 storedToken;

    public TokenRefreshContinuation(FirebaseMessaging messaging, String senderId,
                             com.google.firebase.messaging.a_2.a_3 storedToken) {
        this.messaging = messaging;
        this.senderId = senderId;
        this.storedToken = storedToken;
    }

    @Override
    public final Task then(Object o) {
        String token = (String) o;
        FirebaseMessaging messaging = this.messaging;
        String senderId = this.senderId;
        com.google.firebase.messaging.a_2.a_3 stored = this.storedToken;
        com.google.firebase.messaging.a_2 installationCache = FirebaseMessaging.c(messaging.c);
        FirebaseAppInfo app = messaging.a;
        app.ensureActive();
        // The default app uses an empty subtype, so senderId "123" gives the key "|T|123|*"; other
        // apps prefix their key.
        String subtype = "[DEFAULT]".equals(app.name) ? "" : app.getKey();
        String installationId =
            messaging.i.a();
        // Locking on the cache object keeps this encode-and-commit from overlapping other blocks
        // that lock on the same object.
        synchronized (installationCache) {
            String encoded = com.google.firebase.messaging.a_2.a_3.a(token, installationId, System.currentTimeMillis());
            // If encoding yields null, nothing is saved, but the change check below still runs.
            if (encoded != null) {
                SharedPreferences.Editor editor = installationCache.a.edit();
                editor.putString(subtype + "|T|" + senderId + "|*", encoded);
                editor.commit();
            }
        }
        // Non-default apps still save the token above but never broadcast it.
        if (stored == null || !token.equals(stored.a)) {
            app = messaging.a;
            app.ensureActive();
            if ("[DEFAULT]".equals(app.name)) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    app.ensureActive();
                }
                Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN");
                intent.putExtra("token", token);
                new Broadcaster(messaging.c).send(intent);
            }
        }
        return Tasks.forResult(token);
    }
}
