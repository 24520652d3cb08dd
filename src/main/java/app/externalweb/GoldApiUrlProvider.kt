/*
 * Trusted web fragment for URLs that UrlMatcher classes as gold API, with its base URL read from
 * config.
 */
package app.externalweb

import app.config.AppConfig as ApiConfig
import urls.UrlMatcher

class GoldApiUrlProvider : TrustedWebFragment() {

    override fun isTrustedUrl(url: String): Boolean = UrlMatcher.isGoldApiUrl(url)

    val baseUrl =
        ApiConfig.getString("gold_api_url", "https://api-gold.example") + "/"

    override fun getApiBaseUrl(): String = baseUrl
}
