/*
 * A back-press handler, enabled from the start. A trusted web fragment first steps back through
 * its own WebView history and is closed when it has none. Only when no such fragment is found does
 * the activity handle back with the home WebView.
 */
package filechooser

import androidx.activity.OnBackPressedCallback

import ir.obverio.activities.home.BottomNavHomeActivity

import app.externalweb.TrustedWebFragment

internal class WebBackCallback(
        private val activity: BottomNavHomeActivity,
        private val webViewHolder: io.sentry.instrumentation.file.ActivityBottomNavHomeBinding?
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        val fm = activity.supportFragmentManager
        val tag = activity.activeTrustedServiceTag
        // Looks up the tag the activity records for the active service. A missing tag, or a
        // fragment of another type, gives null.
        val fragment = tag?.let { fm.findFragmentByTag(it) } as? TrustedWebFragment

        if (fragment != null) {
            val holder = fragment.webViewBinding
            if (holder != null && holder.webView.canGoBack()) {
                holder.webView.goBack()
            } else {
                activity.hideTrustedService()
            }
            return
        }

        // If the tagged lookup finds nothing, the first visible TrustedWebFragment gets the same
        // go-back-or-close handling.
        val anyVisible = fm.fragments.firstOrNull { it is TrustedWebFragment && it.isVisible }
        if (anyVisible is TrustedWebFragment) {
            val holder = anyVisible.webViewBinding
            if (holder != null && holder.webView.canGoBack()) {
                holder.webView.goBack()
            } else {
                activity.hideTrustedService()
            }
            return
        }

        // A null binding passes a null WebView to the activity.
        activity.handleBackPress(webViewHolder?.let { it.webHome.webView })
    }
}
