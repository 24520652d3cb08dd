package app.externalweb

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView

import app.web.BaseWebViewClient
import ir.obverio.activities.ExternalLinkWebViewActivity

class ExternalLinkWebClient(
    context: Context,
    private val externalLinkFilter: (String) -> Boolean,
    private val clickIdProvider: (String?) -> String?
) : BaseWebViewClient(context) {
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        // Only main-frame navigations are checked; subframe requests go to the base client.
        val isMainFrame = request?.isForMainFrame ?: false
        if (isMainFrame) {
            val url = request?.url?.toString()
            if (url != null && externalLinkFilter(url)) {
                // False lets this WebView load the URL itself.
                return false
            }
            // Any other page leaves the trusted view for the in-app browser (the base client
            // would keep the site's own hosts, such as its ipg. host, in this view).
            openExternalLink(context, url)
            return true
        }
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun openExternalLink(context: Context, url: String?) {
        val intent = Intent(this.context, ExternalLinkWebViewActivity::class.java)
        intent.putExtra("extra_url", url)
        // The click id is requested per URL, so it is passed only when the provider releases it
        // for that target.
        intent.putExtra("extra_obverio_click_id", clickIdProvider(url))
        // If not from an activity, add this flag:
        if (this.context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        this.context.startActivity(intent)
    }
}
