/*
 * Handles a refreshed Firebase instance token. It fetches the new token, passes it to Pref.a under
 * "firebase_token", and may upload it through ApiClient.InstoreService. The upload outcome is
 * passed to Pref.a under flag keys, and the next refresh checks "has_sent_fcm_token" again through
 * Pref.b.
 */
package ir.obverio.notification;

import android.util.Log;

import com.a.a.g;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.tramsun.libs.prefcompat.Pref;

import ir.obverio.network.ApiCallback;
import ir.obverio.network.ApiClient;
import ir.obverio.network.RetrofitError;

import retrofit2.Response;

public class InstanceIDService extends FirebaseInstanceIdService {

    @Override
    public final void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Pref.a("firebase_token", refreshedToken);

        Log.e("InstanceIDService", "onTokenRefresh() called");
        // Send the token to the server once, only for a logged-in user
        if (g.c("obverio_user") && !Pref.b("has_sent_fcm_token", Boolean.FALSE)) {
            // The request runs asynchronously. Only onSuccess passes "has_sent_fcm_token", the key
            // the guard above reads, so after an error a later refresh can try the upload again.
            // onError uses a different key.
            ApiClient.InstoreService.sentFcmTokenId(refreshedToken).enqueue(new ApiCallback() {

                @Override
                public final void onError(RetrofitError error) {
                    Pref.a("should_sent_fcm_token2", Boolean.TRUE);
                }

                @Override
                public final void onSuccess(Object result, Response response) {
                    Pref.a("has_sent_fcm_token", Boolean.TRUE);
                }
            });
        }
    }
}
