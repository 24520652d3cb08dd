/*
 * Trusted web fragment for URLs that UrlMatcher classes as main API, with its base URL taken from
 * AppConfig.
 */
package app.externalweb

import app.config.AppConfig as ApiConfig
import urls.UrlMatcher

class MainApiUrlProvider : TrustedWebFragment() {

    override fun isTrustedUrl(url: String): Boolean = UrlMatcher.isMainApiUrl(url)

    val baseUrl = ApiConfig.getMainApiUrl() + "/"

    override fun getApiBaseUrl(): String = baseUrl
}
