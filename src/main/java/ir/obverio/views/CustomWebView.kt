package ir.obverio.views

import android.content.Context
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.WebView
import app.config.AppConfig
import app.network.ApiClientHolder

/** The app's base WebView; its helper keeps the web pages on the API's session cookies. */
open class CustomWebView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    WebView(context, attrs, defStyleAttr) {

    /** Copies the API client's cookies into the WebView cookie store, so both share one session. */
    class Helper {
        fun configure(context: Context) {
            val store = ApiClientHolder.cookieManager?.cookieStore ?: return
            val webCookies = CookieManager.getInstance()
            val url = AppConfig.baseUrl()
            for (cookie in store.cookies) {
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
}
