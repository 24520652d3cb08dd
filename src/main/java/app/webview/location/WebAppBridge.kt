/*
 * Exposes methods that page JavaScript can call once this object is added as a JavaScript
 * interface. They return device and app info as JSON, open the share sheet, report night mode and
 * persist the chat subscription flag in Hawk. Android calls these methods on a background thread,
 * not the UI thread.
 */
package app.webview.location

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.google.gson.Gson
import com.orhanobut.hawk.Hawk
import ir.obverio.R

open class WebAppBridge(val context: Context) {

    /**
     * Returns a JSON string containing app and device info.
     */
    @JavascriptInterface
    fun getAppLogInfoJson(): String {
        // Before API 26, the WebView package cannot be queried, so the version is reported as
        // "unknown".
        val chromeVersion = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WebView.getCurrentWebViewPackage()?.versionName
        } else "unknown"

        val info = mapOf(
            "os_version" to Build.VERSION.RELEASE,
            "sdk_version" to Build.VERSION.SDK_INT,
            "app_version" to 2100272,
            "chrome_version" to chromeVersion,
            "flavor_name" to "myket"
        )
        return Gson().toJson(info)
    }

    /**
     * Shares text content via Android share sheet.
     */
    @JavascriptInterface
    fun shareContent(title: String, text: String, url: String) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TITLE, title)
        // The text and URL are joined with a single space into one shared string.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "$text $url")
        sendIntent.type = "text/plain"
        context.startActivity(
            Intent.createChooser(
                sendIntent,
                context.resources.getString(R.string.share_with)
            )
        )
    }

    /**
     * Returns true if Android system is in dark mode.
     */
    @JavascriptInterface
    fun isAndroidSystemDark(): Boolean {
        // Masking isolates the night bits of uiMode; UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED
        // both give false.
        val currentNightMode =
            context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Stores whether the user is subscribed to chat.
     */
    @JavascriptInterface
    fun setObverioChatSubscribed(isSubscribed: Boolean) {
        // Stored under a fixed Hawk key, replacing any earlier value.
        Hawk.put("obverio_chat_subscribed", isSubscribed)
    }
}
