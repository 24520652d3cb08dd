/*
 * When the WebView reports a download the page started, its address, user agent, content
 * disposition and type go to DownloadHelper.enqueue. The length and the returned download id are
 * not kept.
 */
package download

import android.webkit.DownloadListener
import android.webkit.WebView

/**
 * A download the page starts goes to the download manager.
 */
class WebViewDownloadListener(private val webView: WebView) : DownloadListener {
    override fun onDownloadStart(
        url: String,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        DownloadHelper.enqueue(webView.context, url, userAgent, contentDisposition, mimetype)
    }
}
