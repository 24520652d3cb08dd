/*
 * Observer that reloads the web view, passing false, on each change except the first. The first
 * change only clears the view's firstStateUpdate flag. The string value itself is never read.
 */
package webview

import androidx.lifecycle.Observer
import ir.obverio.Fragments.views.ObverioWebView

/**
 * Follows AppState.changes for the web home: the first update (the value already held when the
 * view starts observing) is skipped, each later one reloads the page.
 */
class LiveDataChangeHandler(private val webView: ObverioWebView) : Observer<String> {
    override fun onChanged(value: String?) {
        if (webView.firstStateUpdate) {
            webView.firstStateUpdate = false
            return
        }
        webView.reloadPage(false)
    }
}
