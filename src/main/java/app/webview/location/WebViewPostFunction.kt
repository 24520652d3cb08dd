/*
 * An (Int) -> Unit that posts a ScrollFlagUpdater carrying the new flag onto the web view's
 * UI-thread queue.
 */
package app.webview.location

import ir.obverio.Fragments.views.ObverioWebView

class WebViewPostFunction(private val webView: ObverioWebView) : (Int) -> Unit {
    override fun invoke(newFlag: Int) {
        webView.post(ScrollFlagUpdater(webView, newFlag))
    }
}
