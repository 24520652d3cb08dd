/*
 * Each pull on the refresh layout calls reloadPage(true) on the web view given at construction,
 * and nothing else happens here.
 */
package refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ir.obverio.Fragments.views.ObverioWebView

/**
 * Pull-to-refresh of the web home: reloads the page, with the API URL remembered for it.
 */
class TorobWebViewRefreshListener(private val webView: ObverioWebView) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        webView.reloadPage(true)
    }
}
