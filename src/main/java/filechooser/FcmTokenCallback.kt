/*
 * On a successful response, stores a true flag under a fixed Hawk key; errors are ignored and
 * leave that flag untouched.
 */
package filechooser

import api.ApiCallback

import com.orhanobut.hawk.Hawk

import ir.obverio.network.RetrofitError

import okhttp3.ResponseBody

class FcmTokenCallback : ApiCallback<ResponseBody>(0) {

    override fun onSuccess(data: ResponseBody) {
        Hawk.put("has_sent_fcm_token", true)
    }

    override fun onError(error: RetrofitError) {
    }
}
