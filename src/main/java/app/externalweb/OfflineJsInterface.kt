/*
 * Adds three page-callable methods to the base bridge: one records an analytics event under the
 * name the page gives, and the other two just run the close and SMS-consent actions the caller
 * supplied.
 */
package app.externalweb

import android.content.Context
import android.webkit.JavascriptInterface
import app.webview.location.WebAppBridge as BaseJsInterface
import ir.dorravo.analytics.MetrixAnalytics

class OfflineJsInterface(
    context: Context,
    private val closeAction: () -> Unit,
    private val smsAction: () -> Unit,
) : BaseJsInterface(context) {
    @JavascriptInterface
    fun sendMetrixEvent(eventName: String) {
        MetrixAnalytics.newEvent(eventName)
    }

    @JavascriptInterface
    fun closeAndBackToObverio() {
        closeAction()
    }

    @JavascriptInterface
    fun startSmsUserConsent() {
        smsAction()
    }
}
