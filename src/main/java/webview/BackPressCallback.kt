/*
 * Back-press callback, enabled from construction, that steps the activity's web view back through
 * its history. The activity finishes only once no earlier page remains.
 */
package webview

import androidx.activity.OnBackPressedCallback
import ir.obverio.activities.TrustedObverioWebViewActivity

/** Back on the trusted page: its history first, then the activity closes. */
class BackPressCallback(private val activity: TrustedObverioWebViewActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (activity.webView.canGoBack()) activity.webView.goBack() else activity.finish()
    }
}
