package ir.obverio.activities

import android.content.Context
import android.util.AttributeSet
import android.webkit.CookieManager
import app.web.BaseWebViewClient as TorobWebViewClient
import ir.obverio.views.CustomWebView

/**
 * WebView for trusted domains. It enables:
 *  - cookies, including third-party cookies
 *  - JS and DOM storage
 *  - a custom user agent
 * File and content access end up disabled.
 */
class TrustedObverioWebView(context: Context, attrs: AttributeSet?) : CustomWebView(context, attrs, 0) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        // File access is turned on here but switched off again further down; the later assignment
        // is the one that holds.
        settings.allowFileAccess = true
        settings.userAgentString = userAgent(context)
        val userAgent = userAgent(context)
        isFocusable = true
        webViewClient = TorobWebViewClient(context)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Third-party cookies are accepted for this WebView only; the setting is per view.
        cookieManager.setAcceptThirdPartyCookies(this, true)
        Init.run(context)
        this.isFocusableInTouchMode = true
        // These four run after Init.run, so any file or content access enabled earlier ends up
        // disabled.
        settings.allowFileAccess = false
        settings.allowContentAccess = false
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
    }

}
