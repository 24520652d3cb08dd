/*
 * Runs Google sign-in or sign-out with no content of its own, chosen by the intent's "action"
 * extra. For "signin" it opens the Google sign-in screen under request code 123. On return it
 * sends the account's ID token, with the value of Pref.a("fcm_token"), to the server through
 * ObverioApi, then fetches the user and passes it to g.a. For "signout" it connects the
 * GoogleApiClient and calls signOut once connected. Most paths end in finish(), which first
 * dismisses any static LoadingDialog instance.
 */
package ir.obverio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.b.a.g;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.tramsun.libs.prefcompat.Pref;

import ir.obverio.R;
import ir.obverio.dialogs.LoadingDialog;
import ir.obverio.models.ObverioUser;
import ir.obverio.network.RetrofitError;
import ir.obverio.network.ResponseCallback;
import ir.obverio.network.ObverioApi;

import retrofit2.Response;

public class GoogleApiActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks{
    /**
     * Used only after the token call succeeds; either outcome closes the activity, and on success
     * the user goes to g.a under "obverio_user".
     */
    public ResponseCallback<ObverioUser> userCallback = new ResponseCallback<ObverioUser>() {
        @Override
        public void success(ObverioUser user, Response response) {

            g.a("obverio_user", user);
            Log.e("LoginGoogleActivity1", "finish called in Success");
            finish();
        }

        @Override
        public void failure(RetrofitError error) {
            Log.d("LoginGoogleActivity1", "failure() called with: error = [" + error + "]");
            Log.e("LoginGoogleActivity1", "finish called in Fail");
            finish();
        }
    };


    @Override
    public final View getContentView() {
        return null;
    }

    /**
     * Null when the extra is absent; then onCreate starts neither flow and the activity stays
     * open.
     */
    String action;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() returns null for an intent with no extras, so callers must always supply
        // extras or containsKey throws.
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey("action")) {
            // The extra must be a String, or this cast throws ClassCastException.
            action = (String) extras.get("action");
        } else {
            action = null;
        }
        setFinishOnTouchOutside(false);
        setContentView(R.layout.google_api_activity);

        // requestIdToken is what makes getIdToken() non-null later; without it every sign-in would
        // end at the result == null branch.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .build();

        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // Any other action value leaves the activity open with an unconnected client.
        if (action != null) {
            if (action.equals("signin")) {
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                startActivityForResult(signInIntent, 123);
            } else {
                if (action.equals("signout")) {
                    // Connecting is asynchronous, so onConnected, which does the actual sign-out,
                    // arrives after the callbacks are registered.
                    googleApiClient.connect();
                    googleApiClient.registerConnectionCallbacks(this);
                }
            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            // With null data nothing calls finish, so the activity stays open.
            if (data != null) {
                GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                GoogleSignInAccount account = signInResult.getSignInAccount();
                Log.e("LoginGoogleActivity1", "onActivityResult() called with: status = [" + signInResult.getStatus() + "]");
                // A failed or cancelled sign-in gives no account; the result intent is still
                // returned with RESULT_OK.
                if(account == null){
                    Log.e("LoginGoogleActivity1", "finish called in acct=null");
                    setResult(RESULT_OK,data);
                    finish();
                }
                else if (signInResult.isSuccess()) {
                    final String result = signInResult.getSignInAccount().getIdToken();
                    if(result != null) {
                        // The activity stays open across two network calls: this token call, then
                        // getUser with userCallback, and each failure closes it.
                        ObverioApi.api.sendGoogleTokenId(result, Pref.a("fcm_token"))
                                .enqueue(new ResponseCallback() {
                                    @Override
                                    public void success(Object o, Response response) {
                                        ObverioApi.api.getUser().enqueue(userCallback);
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        Log.e("LoginGoogleActivity1", "finish called in registeronserverfail");
                                        finish();
                                    }
                                });
                    } else {
                        Log.e("LoginGoogleActivity1" , "finish called in result=null");
                        finish();
                    }
                } else {
                    // A non-null account with a failed status only logs and does not finish.
                    Log.e("LoginGoogleActivity1" , "failed");
                }
            }
        }

    }

    @Override
    public void finish() {
        // finish can run more than once, from onConnected and then signOutCallback; clearing the
        // static instance before dismissing means later calls skip it.
        if (LoadingDialog.instance != null) {
            LoadingDialog c1 = LoadingDialog.instance;
            LoadingDialog.instance = null;
            c1.state = 3;
            c1.dismiss();
        }
        super.finish();
    }

    GoogleApiClient googleApiClient;

    @Override
    public void onConnected(Bundle bundle) {
        // finish follows at once without waiting for this result, and signOutCallback calls finish
        // again when it arrives.
        Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(signOutCallback);
        // Unregistering stops a later reconnection from starting another sign-out.
        googleApiClient.unregisterConnectionCallbacks(this);
        Log.e("LoginGoogleActivity1", "finish called in onConnected");
        finish();
    }

    private ResultCallback<Status> signOutCallback = new ResultCallback<Status>() {
        @Override
        public void onResult(Status status) {
            Log.e("LoginGoogleActivity1" , "finish called in signoutOnresult");
            finish();
        }
    };

    @Override
    public void onConnectionSuspended(int i) {
        // A suspended connection also ends the activity, whether or not sign-out was sent.
        Log.e("LoginGoogleActivity1" , "finish called in onConnectionSuspended");
        finish();
    }
}
