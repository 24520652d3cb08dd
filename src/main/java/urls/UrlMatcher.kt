/*
 * All three checks compare a URL with one base URL from AppConfig: scheme ignoring case, host
 * lower-cased, port exactly. A URL without a host never matches.
 */
package urls

import android.net.Uri
import app.config.AppConfig
import java.util.Locale

/**
 * The trusted services' addresses: a URL belongs to a service when its scheme, host and port are
 * those of the service's configured base URL.
 */
object UrlMatcher {

    @JvmStatic
    fun isMainApiUrl(url: String): Boolean = sameOrigin(url, AppConfig.getMainApiUrl())

    @JvmStatic
    fun isGoldApiUrl(url: String): Boolean =
        sameOrigin(url, AppConfig.getString("gold_api_url", "https://api-gold.example"))

    @JvmStatic
    fun isPayApiUrl(url: String): Boolean =
        sameOrigin(url, AppConfig.getString("torobpay_api_url", "https://api.pay.example"))

    private fun sameOrigin(url: String, baseUrl: String): Boolean {
        val uri = Uri.parse(url)
        val base = Uri.parse(baseUrl)
        val host = uri.host ?: return false
        return uri.scheme.equals(base.scheme, ignoreCase = true) &&
            host.lowercase(Locale.ROOT) == base.host?.lowercase(Locale.ROOT) &&
            uri.port == base.port
    }
}
