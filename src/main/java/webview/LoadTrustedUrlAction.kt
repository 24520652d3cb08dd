/*
 * Function object that loads the URL into the activity's web view. It does nothing once the
 * activity is destroyed, so a late invocation leaves a dead view alone.
 */
package webview

import ir.obverio.activities.TrustedObverioWebViewActivity

/** Loads the trusted URL into the activity's web view (run once its cookies are set). */
class LoadTrustedUrlAction(
    private val activity: TrustedObverioWebViewActivity,
    private val url: String,
) : () -> Unit {
    override fun invoke() {
        if (!activity.isDestroyed) activity.webView.loadUrl(url)
    }
}
