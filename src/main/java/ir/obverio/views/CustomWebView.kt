/*
 * A WebView subclass whose init turns on JavaScript and DOM storage for every instance. A shared
 * Helper in the companion copies the API client's cookies into the WebView cookie store for the
 * base URL. Java callers reach helper and version as static fields through JvmField.
 */
package ir.obverio.views

import android.content.Context
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.WebView
import app.config.AppConfig
import app.network.ApiClientHolder

/**
 * The app's base WebView: JavaScript and DOM storage on, as the web pages and their bridges need;
 * its helper keeps the web pages on the API's session cookies.
 */
open class CustomWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }

    /** Copies the API client's cookies into the WebView cookie store, so both share one session. */
    class Helper {
        fun configure(context: Context) {
            // With no cookie manager on the API client, nothing is copied.
            val store = ApiClientHolder.cookieManager?.cookieStore ?: return
            val webCookies = CookieManager.getInstance()
            val url = AppConfig.baseUrl()
            for (cookie in store.cookies) {
                // Each cookie becomes a string like name=value; Domain=…; Path=/ set against the
                // base URL, falling back to the app domain when the cookie has none.
                webCookies.setCookie(url, cookie.name + "=" + cookie.value + "; Domain=" +
                        (cookie.domain ?: AppConfig.domain()) + "; Path=/")
            }
        }
    }

    companion object {
        /** Counts the helper's configurations. */
        @JvmField
        var version = 0

        @JvmField
        val helper = Helper()
    }

    /** The app's user agent: the WebView's own with the app's package name. */
    fun userAgent(context: Context): String = settings.userAgentString + " " + context.packageName
}
