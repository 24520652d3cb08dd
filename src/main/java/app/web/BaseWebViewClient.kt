/*
 * A WebViewClient that keeps pages of the configured domain and its subdomains inside the WebView.
 * Other main-frame http(s) links are handed to openExternalLink, which subclasses may override.
 * Non-web schemes and subframe loads are always left to the WebView.
 */
package app.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.config.AppConfig
import java.util.Locale

/**
 * The app's WebViewClient: pages of the site (its domain and subdomains) load in the WebView;
 * a main-frame web link to any other host goes to [openExternalLink].
 */
open class BaseWebViewClient(val context: Context) : WebViewClient() {

    /** Opens a link that leaves the site. */
    open fun openExternalLink(context: Context, url: String?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // NEW_TASK is set because context may not be an Activity, and starting an activity from a
        // non-Activity context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url ?: return false
        // Subframe navigations always load in place, whatever their host.
        if (!request.isForMainFrame) return false
        if (isExternal(url)) {
            openExternalLink(context, url.toString())
            return true
        }
        // Returning false lets the WebView load site pages and non-http schemes itself.
        return false
    }

    /** A web link whose host is not the site's domain or one of its subdomains. */
    fun isExternal(url: Uri): Boolean {
        val scheme = url.scheme?.lowercase(Locale.ROOT)
        if (scheme != "http" && scheme != "https") return false
        val host = url.host?.lowercase(Locale.ROOT) ?: return false
        val domain = AppConfig.getDomain().lowercase(Locale.ROOT)
        // The leading dot keeps look-alike hosts out. With domain d, both d and shop.d count as
        // internal, but xd is external.
        return host != domain && !host.endsWith(".$domain")
    }
}
