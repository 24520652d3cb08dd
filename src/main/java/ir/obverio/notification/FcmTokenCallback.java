package ir.obverio.notification;

import I1.ApiCallback;

import com.orhanobut.hawk.Hawk;

import ir.obverio.network.RetrofitError;

public final class FcmTokenCallback extends ApiCallback {
    @Override
    public final void onFailure(RetrofitError error) {
        Hawk.put("should_sent_fcm_token2", true);
    }

    @Override
    public final void onSuccess(Object respond) {
        okhttp3.ResponseBody res = (okhttp3.ResponseBody) respond;
        Hawk.put("has_sent_fcm_token", true);
    }

    public FcmTokenCallback() {
        super(0);
    }
}
