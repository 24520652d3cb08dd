/*
 * A FrameLayout that holds a CustomWebView inside a SwipeRefreshLayout, sets offline web and
 * chrome clients on it, and exposes a JavaScript bridge to the page. Pulling to refresh reloads
 * the page. A custom scroll check decides when a pull may start a refresh.
 */
package ir.obverio.Fragments.baseproduct.detail.views.offlineShop

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import bindings.ViewFinder
import databinding.OfflineJtbdWebviewBinding
import ir.obverio.Fragments.views.CustomWebView
import ir.obverio.R
import offlineweb.OfflineJsCallback
import offlineweb.OfflineWebChromeClient
import offlineweb.OfflineWebViewClient
import web.JsBridge

class OfflineJTBDWebView : FrameLayout {
    private val binding: OfflineJtbdWebviewBinding
    private var headerSettings: String? = null
    private var isLoaded = false

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {

        val itemView =
            LayoutInflater.from(getContext()).inflate(R.layout.offline_jtbd_webview, this, false)
        addView(itemView)
        val swipeRefreshLayout = itemView as SwipeRefreshLayout
        val webView = ViewFinder.findChildViewById<CustomWebView>(itemView, R.id.webView)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(itemView.resources.getResourceName(R.id.webView))
            )
        // The SwipeRefreshLayout is passed twice, once as the binding's root and once as its named
        // swipe field.
        val binding = OfflineJtbdWebviewBinding(swipeRefreshLayout, swipeRefreshLayout, webView)
        this.binding = binding

        binding.webView.webViewClient = OfflineWebViewClient(this, binding.webView.context)
        binding.webView.webChromeClient = OfflineWebChromeClient(this)

        // Returning true tells the refresh layout that the child can still scroll up, which blocks
        // the pull. Outside an Activity, or when the root view is null, the callback returns false
        // and a refresh is allowed.
        binding.swipeRefreshLayout.setOnChildScrollUpCallback { _: SwipeRefreshLayout?, _: View? ->
            if (context is Activity) {
                // Once the page has scrolled down at all, pulling scrolls the page back up and
                // does not refresh.
                if (binding.webView.scrollY > 0) return@setOnChildScrollUpCallback true
                else context.window.decorView.rootView?.let { root ->
                    val shouldRefreshNow =
                        1f * root.height * 0.7 > binding.webView.contentHeight * binding.webView.scale
                    return@setOnChildScrollUpCallback !shouldRefreshNow
                }
            }
            return@setOnChildScrollUpCallback false
        }
        // A successful pull reloads the current page in the web view.
        binding.swipeRefreshLayout.setOnRefreshListener {
            binding.webView.reload()
        }

        // Page scripts reach the bridge through a global object named
        // "OfflineWebViewAndroidJsClient". It must be added before a page loads for that page to
        // see it.
        binding.webView.addJavascriptInterface(
            JsBridge(OfflineJsCallback(this), getContext(), null),
            "OfflineWebViewAndroidJsClient"
        )
    }

    /**
     * Only stores the JSON string; none of the code here reads headerSettings.
     */
    fun setHeaderSettings(headerSettingsJson: String) {
        headerSettings = headerSettingsJson
    }
}
