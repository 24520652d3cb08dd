package ir.obverio.activities.home

import android.os.Bundle
import android.webkit.WebView
import com.orhanobut.hawk.Hawk
import app.config.AppConfig
import links.ExternalUrls

/**
 * A [BottomNavHomeActivity] that loads the chat web environment.
 */
class ObverioChatHomeActivity : BottomNavHomeActivity() {
    // ?source=launcher is appended to the configured chat domain
    @JvmField
    val homeUrl: String = AppConfig.getString("torobchat_domain", "https://messenger.shop.example") + "/?source=launcher"

    // A visit here lets the home show the app-icons prompt (once)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Hawk.put("obverio_chat_or_pay_visited", true)
    }

    // Specify the URL to load (chat environment)
    override fun getBaseUrl(): String {
        return homeUrl
    }

    // Go back in the WebView history, otherwise close like home
    override fun handleBackPress(view: WebView?) {
        // With no history left, a task root is sent to the background instead of finished, so the
        // app stays alive.
        if (view?.canGoBack() == true) view.goBack() else if (isTaskRoot) moveTaskToBack(true) else finish()
    }

    /**
     * Chat links are this home's own pages, which its WebView loads.
     */
    override fun isOwnWebUrl(url: String): Boolean {
        return ExternalUrls.isChatLink(url)
    }

    /**
     * No-op overrides: this screen keeps no active-instance or trusted-service state.
     */
    override fun clearActiveInstance() { }

    override fun deactivate() { }
    override fun dismissTrustedService() { }
    override fun markActive() { }
}
