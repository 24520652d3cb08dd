/*
 * Sorts the links a WebView meets. canHandle tells app links and files apart from ordinary pages.
 * handle starts the app for an app link or queues a file, and enqueue passes a file to the system
 * download manager with the page's cookies and user agent. handleDownload chains these and sends
 * other pages to the external link router. canHandle must come before handle, because handle
 * queues every http or https link it gets as a download.
 */
package download

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import android.webkit.WebView
import java.net.URISyntaxException
import java.util.Locale

/**
 * Links the WebView does not show itself: app links (intent:, tel:, market: ...) go to the app
 * that handles them, files go to the download manager.
 */
object DownloadHelper {

    /** A link that is not a web page: another scheme than http(s), or a file to download. */
    @JvmStatic
    fun canHandle(url: String?): Boolean {
        if (url == null) return false
        // A link without a scheme, such as a relative path, gives null here and is not handled.
        val scheme = Uri.parse(url).scheme?.lowercase(Locale.ROOT) ?: return false
        // Any scheme other than http or https, such as tel: or intent:, counts as an app link.
        if (scheme != "http" && scheme != "https") return true
        return isFileUrl(url)
    }

    @JvmStatic
    fun handle(webView: WebView, url: String): Boolean {
        val context = webView.context
        val scheme = Uri.parse(url).scheme?.lowercase(Locale.ROOT)
        if (scheme == "http" || scheme == "https") {
            enqueue(context, url, webView.settings.userAgentString, null, null)
            return true
        }
        val intent = try {
            if (scheme == "intent") Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            else Intent(Intent.ACTION_VIEW, Uri.parse(url))
        } catch (e: URISyntaxException) {
            return false
        }
        // Marking the intent browsable and clearing its component and selector means the link
        // cannot name one particular activity; only activities that accept browsable links can
        // take it.
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            // An intent: link may name a web page to show instead.
            val fallback = intent.getStringExtra("browser_fallback_url")
            if (fallback != null) webView.loadUrl(fallback)
            fallback != null
        }
    }

    /** Hands the file to the download manager; returns its download id. */
    @JvmStatic
    fun enqueue(
        context: Context,
        url: String,
        userAgent: String?,
        contentDisposition: String?,
        mimeType: String?
    ): Long {
        val fileName = URLUtil.guessFileName(url, contentDisposition, mimeType)
        val request = DownloadManager.Request(Uri.parse(url))
            .setMimeType(mimeType)
            .setTitle(fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        // The cookies and user agent are copied from the WebView, so a download that needs the
        // page's session gets it.
        CookieManager.getInstance().getCookie(url)?.let { request.addRequestHeader("Cookie", it) }
        if (userAgent != null) request.addRequestHeader("User-Agent", userAgent)
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        return manager.enqueue(request)
    }

    private fun isFileUrl(url: String): Boolean {
        // Lowercasing lets .PDF match as well. Example: an address ending in manual.pdf maps to
        // application/pdf and counts as a file. Endings .png and .html map to image/png and
        // text/html and are left to the WebView. An address with no extension, or an unknown one,
        // is never a file.
        val extension = MimeTypeMap.getFileExtensionFromUrl(url).lowercase(Locale.ROOT)
        if (extension.isEmpty()) return false
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: return false
        return !mimeType.startsWith("text/") && !mimeType.startsWith("image/")
    }

    /**
     * A link the in-app browser does not show itself: files and app links as [handle] does them,
     * any other web page in the outside app (a browser).
     */
    @JvmStatic
    fun handleDownload(webView: WebView, url: String): Boolean =
        if (canHandle(url)) handle(webView, url) else router.ExternalLinkRouter.open(webView.context, url, null)
}
