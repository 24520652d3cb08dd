package app.externalweb

import app.callback.ApiCallback
import io.sentry.android.core.SentryLogcatAdapter
import ir.obverio.network.RetrofitError
import okhttp3.ResponseBody

/**
 * Failures are only logged; a failed click event is never resent.
 */
class ClickEventCallback(private val errorMessage: String) : ApiCallback<ResponseBody>() {
    override fun onFailure(error: RetrofitError) {
        SentryLogcatAdapter.g(
            "ShopRequestStatus",
            "$errorMessage | ${error.message} ${error.details}",
            error
        )
    }

    override fun onResponse(response: ResponseBody) {
    }
}
