/*
 * Trusted web fragment for pay API URLs that carries a click id and passes it on to one external
 * navigation. The id comes from the fragment arguments in onCreate or from setClickId, and a blank
 * value is stored as null. All reads and writes lock the same holder, so a take cannot interleave
 * with a set.
 */
package app.externalweb

import android.os.Bundle

import app.config.AppConfig as ApiConfig
import urls.UrlMatcher

import java.net.URI

class PayUrlProvider : TrustedWebFragment() {

    override fun isTrustedUrl(url: String): Boolean = UrlMatcher.isPayApiUrl(url)

    val clickIdHolder: ClickIdHolder = ClickIdHolder()

    override fun setClickId(clickId: String?) {
        clickIdHolder.also { holder ->
            synchronized(holder) {
                // This replaces any earlier id. A call made before onCreate is overwritten by the
                // argument value.
                holder.clickId = clickId?.takeIf { !it.isBlank() }
            }
        }
    }

    override fun takeObverioClickIdForExternalNavigation(targetUrl: String?): String? {
        val holder = clickIdHolder
        return synchronized(holder) {
            // The click id is handed out at most once.
            holder.clickId
                .also { holder.clickId = null }
                ?.takeIf {
                    val targetUri = try {
                        // A null or malformed targetUrl makes URI throw, which is caught and
                        // treated as no match.
                        URI(targetUrl)
                    } catch (e: Exception) {
                        null
                    }
                    when {
                        targetUri == null -> false
                        !targetUri.isAbsolute -> false
                        !targetUri.scheme.equals("https", ignoreCase = true) -> false
                        targetUri.host.isNullOrBlank() -> false
                        targetUri.userInfo != null -> false
                        targetUri.port != -1 && targetUri.port != 443 -> false
                        !targetUri.host.equals(
                            "ipg.${ApiConfig.extractDomain(ApiConfig.getSiteUrl())}",
                            ignoreCase = true
                        ) -> false

                        else -> true
                    }
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The argument replaces whatever the holder held, including with null when the argument is
        // missing or blank.
        val clickIdFromArgs = arguments
            ?.getString("trusted_obverio_click_id")
            ?.takeIf { !it.isBlank() }
        clickIdHolder.also { holder ->
            synchronized(holder) {
                holder.clickId = clickIdFromArgs
            }
        }
    }

    /**
     * A slash is appended to the configured or default pay API URL.
     */
    val baseUrl =
        ApiConfig.getString("torobpay_api_url", "https://api.pay.example") + "/"

    override fun getApiBaseUrl(): String = baseUrl
}
