/*
 * Records in Hawk storage how sending a refreshed FCM token to the server ended: success sets
 * has_sent_fcm_token to true, failure sets should_sent_fcm_token2 to true, and neither clears the
 * other flag.
 */
package ir.obverio.notification;

import ir.obverio.network.ApiCallback;

import com.orhanobut.hawk.Hawk;

import ir.obverio.network.RetrofitError;

import okhttp3.ResponseBody;
import retrofit2.Response;

public final class FcmTokenCallback extends ApiCallback<ResponseBody> {
    @Override
    public final void onFailure(RetrofitError error) {
        Hawk.put("should_sent_fcm_token2", true);
    }

    @Override
    public final void onSuccess(ResponseBody respond, Response<ResponseBody> response) {
        okhttp3.ResponseBody res = respond;
        Hawk.put("has_sent_fcm_token", true);
    }

    public FcmTokenCallback() {
        super();
    }
}
