/*
 * Shows a full-size ErrorScreen driven by a RefreshDisabler for the given web view. Because
 * remember is keyed on the view, a new disabler is built only when a different view is passed.
 */
package app.webview.location

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.components.ErrorScreen
import ir.obverio.Fragments.views.ObverioWebView

@Composable
fun WebViewComposable(webView: ObverioWebView) {
    val refreshDisabler = remember(webView) { RefreshDisabler(webView) }
    ErrorScreen(
        Modifier.fillMaxSize(),
        refreshDisabler
    )
}
