/*
 * Wraps a Retrofit ApiClient built once per courier for a fixed base URL, and returns unexecuted
 * Calls so callers decide whether to run them synchronously or asynchronously.
 */
package ir.dorravo.internal.network

import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.sentry.model.SentryCrashModel
import retrofit2.Call

internal class NetworkCourier(
    moshi: MetrixMoshi
) {
    private val client: ApiClient =
        ServiceGenerator.createService(
            "https://cdn.analytics-sdk.example/",
            ApiClient::class.java,
            moshi
        )

    /**
     * Sends a fixed SDK version and the ids registered under the Metrix and Deeplink names; a name
     * with no entry yields null.
     */
    fun getSDKConfig(): Call<ServerConfigResponseModel> =
        client.getSDKConfig(
            "1.6.0",
            MetrixInternals.componentIdsByName["Metrix"] as String?,
            MetrixInternals.componentIdsByName["Deeplink"] as String?
        )

    fun reportCrash(sentryDSN: String, crash: SentryCrashModel): Call<Void> {
        // The DSN value is placed at the end of the auth header string, as the sentry_key.
        val allHeaders =
            mapOf(
                "X-Sentry-Auth" to
                    "Sentry sentry_version=6,sentry_client=sentry-java/1.7.5,sentry_key=${sentryDSN}",
                "Content-Type" to "application/json"
            )
        return client.reportCrash(allHeaders, crash)
    }
}
