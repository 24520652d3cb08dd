/*
 * Steps the web view back through its history on back presses; with no history left, it syncs the
 * close and passes the press on.
 */
package app.externalweb

import androidx.activity.OnBackPressedCallback
import ir.obverio.activities.ExternalLinkWebViewActivity

/** Handles back presses for external web pages. */
class ExternalLinkBackCallback(
    val activity: ExternalLinkWebViewActivity,
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (activity.binding.webView.canGoBack()) {
            activity.binding.webView.goBack()
            return
        }

        // Disabled first so the re-dispatched press skips this callback.
        isEnabled = false
        activity.externalLinkWebViewClient.syncCloseWebview()
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
