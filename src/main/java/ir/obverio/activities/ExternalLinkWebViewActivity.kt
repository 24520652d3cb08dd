package ir.obverio.activities

import android.os.Bundle
import ir.obverio.views.CustomWebView

/**
 * The in-app browser: shows the page given as "extra_url". (Minimal: the in-app browser issue
 * completes this screen.)
 */
class ExternalLinkWebViewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = CustomWebView(this)
        setContentView(webView)
        intent.getStringExtra("extra_url")?.let { webView.loadUrl(it) }
    }
}
