/*
 * Wraps WebViewComposable in AppTheme; it is the content that AppWebViewClient sets on its compose
 * view.
 */
package app.webview.location

import androidx.compose.runtime.Composable
import app.util.AppTheme
import ir.obverio.Fragments.views.ObverioWebView

@Composable
fun WebViewContentWrapper(obverioWebView: ObverioWebView) {
    AppTheme {
        WebViewComposable(
            webView = obverioWebView
        )
    }
}
