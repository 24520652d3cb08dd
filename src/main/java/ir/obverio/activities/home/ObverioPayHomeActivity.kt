package ir.obverio.activities.home

import android.webkit.CookieManager
import android.os.Bundle
import android.webkit.WebView
import com.orhanobut.hawk.Hawk
import app.externalweb.CookieSetter
import app.config.AppConfig
import links.ExternalUrls

/**
 * A [BottomNavHomeActivity] that loads the pay web environment.
 */
class ObverioPayHomeActivity : BottomNavHomeActivity() {
    // ?source=launcher is appended to the configured pay domain
    @JvmField
    val homeUrl: String = AppConfig.getObverioPayDomain() + "/?source=launcher"

    // A visit here lets the home show the app-icons prompt (once)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Hawk.put("obverio_chat_or_pay_visited", true)
    }

    // Specify the URL to load (pay environment)
    override fun getBaseUrl(): String {
        return homeUrl
    }

    // Go back in the WebView history, otherwise close like home
    override fun handleBackPress(view: WebView?) {
        // No history left: a task root moves to the background, otherwise the activity finishes.
        if (view?.canGoBack() == true) view.goBack() else if (isTaskRoot) moveTaskToBack(true) else finish()
    }

    // Sets the API cookies before loading the home URL
    override fun loadHomeUrl() {
        // The trailing slash makes the cookie lookup match the API root path.
        val apiBase = "${AppConfig.getString("torobpay_api_url", "https://api.wallet.example")}/"
        val cookieSetter = CookieManager.getInstance()
        val currentCookies = cookieSetter.getCookie(apiBase)
        CookieSetter.setCookies(currentCookies, apiBase) {
            // The callback may fire after the activity is gone, so loading is skipped once it is
            // finishing or destroyed.
            if (!isFinishing && !destroyed) super.loadHomeUrl()
        }
    }

    override fun isOwnWebUrl(url: String): Boolean {
        return ExternalUrls.isPayLink(url)
    }

    override fun clearActiveInstance() { }

    /**
     * Unlike chat, pay hides the trusted service when asked to dismiss it.
     */
    override fun dismissTrustedService() { hideTrustedService() }

    override fun deactivate() { }
    override fun markActive() { }
}
