/*
 * Logs a warning through SentryLogcatAdapter when a click-event request fails, with the caller's
 * message, the error's message and details, and the error itself.
 */
package app.externalweb

import ir.obverio.network.ApiCallback
import io.sentry.android.core.SentryLogcatAdapter
import ir.obverio.network.RetrofitError
import okhttp3.ResponseBody
import retrofit2.Response

class ClickEventCallback(private val errorMessage: String) : ApiCallback<ResponseBody>() {
    override fun onFailure(error: RetrofitError) {
        SentryLogcatAdapter.w(
            "ShopRequestStatus",
            "$errorMessage | ${error.message} ${error.details}",
            error
        )
    }

    /**
     * A successful response needs no handling, so the body is ignored.
     */
    override fun onSuccess(body: ResponseBody?, response: Response<ResponseBody>?) {
    }
}
