/*
 * Chrome client that passes each page-load progress value to the owning activity before the
 * default handling. It hands file chooser requests to the activity's back navigation helper, whose
 * boolean result goes back to the WebView.
 */
package app.externalweb

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import ir.obverio.activities.ExternalLinkWebViewActivity

class ExternalWebChromeClient(val activity: ExternalLinkWebViewActivity) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        activity.updateLoadingProgress(newProgress)
        super.onProgressChanged(view, newProgress)
    }

    override fun onShowFileChooser(
        view: WebView?,
        callback: ValueCallback<Array<Uri>>?,
        params: WebChromeClient.FileChooserParams?
    ): Boolean = activity.backNavigationHelper.showFileChooser(callback, params)
}
