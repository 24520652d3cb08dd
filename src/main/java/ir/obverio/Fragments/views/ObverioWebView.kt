/*
 * A swipe-to-refresh container that inflates a layout holding a custom WebView and wires its page
 * client, download listener, console chrome client and refresh listener. loadUrl refuses any URL
 * that is not http or https, hands matched links to outside routers and download URLs to
 * DownloadHelper, and only then loads the page with an info header. onUrlLoaded pairs a pending
 * URL with a loaded page in apiUrlRegistry, and reloadPage(true) reads that pairing back to resend
 * the page with an extra API header. The view observes AppState.changes from construction,
 * registers again on attach and unregisters on detach. A companion method sends a sampled share of
 * load-time events.
 */
package ir.obverio.Fragments.views

import ir.obverio.R
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.network.ApiClientHolder
import cache.ApiUrlRegistry
import ir.obverio.network.ApiCallback
import app.config.AppConfig
import databinding.TorobWebViewBinding
import download.DownloadHelper
import download.WebViewDownloadListener
import io.sentry.android.core.SentryLogcatAdapter
import ir.obverio.activities.home.BottomNavHomeActivity
import ir.obverio.models.LoadLogEvent
import ir.obverio.network.RetrofitError
import ir.obverio.views.CustomWebView
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import links.LinkMatcher
import okhttp3.ResponseBody
import refresh.TorobWebViewRefreshListener
import router.ExternalLinkRouter
import state.AppState
import filechooser.UrlUtils
import app.webview.location.AppWebViewClient
import app.webview.location.ConsoleLogChromeClient
import webview.LiveDataChangeHandler

class ObverioWebView(context: Context, attrs: AttributeSet?) :
    SwipeRefreshLayout(context, attrs) {

    /**
     * Cleared at the end of every reloadPage call.
     */
    var reloadPending = false

    /**
     * Set by loadUrl only after all its checks pass, and by reloadPage only when it resends with
     * an API header; plain reloads leave it unchanged.
     */
    var currentUrl: String = ""

    val apiUrlRegistry = ApiUrlRegistry(3, false)

    /**
     * Stays set until onUrlLoaded sees a loaded URL with the same search, which stores the pair in
     * apiUrlRegistry and clears it.
     */
    var pendingUrl: String? = null

    var loadStarted = false

    var loadFinished = false

    var loadFailed = false

    @JvmField val binding: TorobWebViewBinding

    var composeView: ComposeView? = null

    /**
     * Like goldStartTime, written by setServicesStartTime only while null, so it keeps the time in
     * milliseconds of the first matching URL.
     */
    var homeStartTime: Long? = null

    var goldStartTime: Long? = null

    var firstStateUpdate = false

    // Set once the home load has been logged (AppWebViewClient.onPageFinished).
    var hasError = false

    // Set once the pay load has been logged.
    var isRedirecting = false

    // Set once the gold load has been logged.
    var isPageLoaded = false

    // Whether the page is scrolled to its top (the page reports its scroll through the bridge).
    @JvmField var initialized = true

    /**
     * A single instance, so removeObserver on detach removes exactly the observer added in init
     * and on attach.
     */
    private val stateObserver = LiveDataChangeHandler(this)

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.obverio_web_view, this)
        // Either lookup failing throws with the missing ID's resource name, so a layout without
        // these views fails at construction.
        val layout = ViewBindings.findChildViewById<LinearLayout>(this, R.id.web_view_container)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.web_view_container))
        val webView = ViewBindings.findChildViewById<CustomWebView>(this, R.id.web_view)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.web_view))
        binding = TorobWebViewBinding(layout, webView)
        firstStateUpdate = true
        // observeForever keeps this view referenced by AppState.changes until it is removed, which
        // happens when the view is detached from its window.
        AppState.changes.observeForever(stateObserver)
        webView.webViewClient = AppWebViewClient(webView, this, webView.context)
        webView.setDownloadListener(WebViewDownloadListener(webView))
        webView.webChromeClient = ConsoleLogChromeClient()
        setOnRefreshListener(TorobWebViewRefreshListener(this))
        val color = ContextCompat.getColor(getContext(), R.color.web_view_background)
        layout.setBackgroundColor(color)
        webView.setBackgroundColor(color)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // LiveData ignores observeForever for an observer already registered forever, so this has
        // an effect only after a detach removed it.
        AppState.changes.observeForever(stateObserver)
    }

    override fun onDetachedFromWindow() {
        AppState.changes.removeObserver(stateObserver)
        super.onDetachedFromWindow()
    }

    /**
     * Rebuilt on every read from the current base URL: a base B gives B/user/, B/browse/,
     * B/search/ and B/category-root/.
     */
    val rootPageUrls: Array<String>
        get() = arrayOf("/user/", "/browse/", "/search/", "/category-root/")
            .map { AppConfig.getBaseUrl() + it }
            .toTypedArray()

    val webView: WebView
        get() = binding.webView

    fun onUrlLoaded(url: String?) {
        val str = this.pendingUrl
        // With no pending URL or a different search, nothing changes and the pending URL waits for
        // a later load.
        if (str == null || !UrlUtils.isSameSearch(url, str)) {
            return
        }
        this.apiUrlRegistry.register(url, str)
        this.pendingUrl = null
    }

    fun loadUrl(url: String) {
        // The scheme is lowercased with Locale.ROOT, so "HTTPS" passes, while a URL without a
        // scheme gives null and is refused.
        val lowerCase = Uri.parse(url).scheme?.lowercase(Locale.ROOT)
        if (lowerCase != "https" && lowerCase != "http") {
            SentryLogcatAdapter.e(
                    "ObverioWebView",
                    "Refused to load non-web URL in ObverioWebView")
            return
        }
        if (handleExternalUrl(url)) {
            return
        }
        val webView = binding.webView
        // If DownloadHelper accepts the URL but handle returns false, the URL falls through and
        // loads in the WebView.
        if (DownloadHelper.canHandle(url) && DownloadHelper.handle(webView, url)) {
            return
        }
        this.currentUrl = url
        val headers = mapOf(
                "X-android_info" to context.packageName + " " + 2100272 + " myket")
        // The refresh spinner is shown before the load starts.
        isRefreshing = true
        requestFocus()
        webView.loadUrl(url, headers)
    }

    /**
     * Returns true when another component opened the URL, and false when the caller should load it
     * here.
     */
    fun handleExternalUrl(url: String?): Boolean {
        if (LinkMatcher.isHandledLink(url)) {
            val bottomNavHomeActivity = context as? BottomNavHomeActivity
            if (bottomNavHomeActivity == null) {
                // Outside BottomNavHomeActivity, every matched link goes to ExternalLinkRouter,
                // and its result is returned.
                return ExternalLinkRouter.open(context, url, null)
            }
            // Inside BottomNavHomeActivity, a matched link of the home's own site returns false
            // and is loaded in the WebView. Otherwise the activity opens it and passes the
            // obverio_clid query value, which may be null.
            if (!bottomNavHomeActivity.isOwnWebUrl(url)) {
                return bottomNavHomeActivity.openTrustedService(
                        url, Uri.parse(url).getQueryParameter("obverio_clid"))
            }
        }
        return false
    }

    /**
     * A registry entry is used only when withApiUrl is true and the current page URL, once
     * trimmed, is non-empty and found. For example, " P " looks up "P", but the untrimmed URL is
     * loaded; any miss falls back to a plain reload.
     */
    fun reloadPage(withApiUrl: Boolean) {
        val binding = this.binding
        if (withApiUrl) {
            val webView = binding.webView
            val url = webView.url
            // API URL remembered for this page, looked up by the trimmed page URL
            var apiUrl: String? = null
            if (url != null) {
                val key = url.trim()
                if (key.isNotEmpty()) {
                    apiUrl = (apiUrlRegistry.urls as ConcurrentHashMap<*, *>)[key] as String?
                }
            }
            if (url != null && apiUrl != null) {
                this.currentUrl = url
                val headers = mapOf(
                        "X-android_info" to context.packageName + " " + 2100272 + " myket",
                        "X-Obverio-API-URL" to apiUrl)
                webView.loadUrl(url, headers)
            } else {
                webView.reload()
            }
        } else {
            binding.webView.reload()
        }
        // Both branches show the spinner and clear reloadPending.
        isRefreshing = true
        this.reloadPending = false
    }

    /**
     * Replaces the ConsoleLogChromeClient set in init.
     */
    fun setWebChromeClient(client: WebChromeClient) {
        this.binding.webView.webChromeClient = client
    }

    fun setServicesStartTime(url: String) {
        val time = Date().time
        // The else-if makes one call set at most one time: a URL under the services URL followed
        // by "/?" sets only homeStartTime while it is null. Otherwise a URL under base + "/gold"
        // sets goldStartTime while that is null.
        if (this.homeStartTime == null && url.startsWith(AppConfig.getServicesUrl() + "/?")) {
            this.homeStartTime = time
        } else if (this.goldStartTime == null && url.startsWith(AppConfig.getBaseUrl() + "/gold")) {
            this.goldStartTime = time
        }
    }

    companion object {
        @JvmStatic
        fun sendLoadLog(eventUrl: String, loadTime: Long, sampleRate: Double) {
            // only a sampleRate share of the events is sent
            if (Math.random() < 1.0 - sampleRate) {
                return
            }
            val releaseVersion = Build.VERSION.RELEASE
            val loadLogEvent = LoadLogEvent(eventUrl, releaseVersion, "2100272", loadTime)
            val restAPI = ApiClientHolder.api
            // The log host is built from the configured domain on each call.
            val logUrl = "https://webmetrics." + AppConfig.getDomain() + "/log"
            // Sent asynchronously, and neither callback acts on the outcome.
            restAPI.sendLoadLogEvent(logUrl, loadLogEvent)
                    .enqueue(object : ApiCallback<ResponseBody>() {
                        override fun onFailure(error: RetrofitError) {
                        }

                        override fun onSuccess(body: ResponseBody?, response: retrofit2.Response<ResponseBody>?) {
                        }
                    })
        }
    }
}
