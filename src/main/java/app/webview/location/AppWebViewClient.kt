/*
 * Routes the web view's lifecycle callbacks into obverioWebView's state and UI. History updates
 * recompute whether pull-to-refresh applies to the URL, using regexes stored in Hawk. Load errors
 * set reloadPending, and page finish uses that flag to swap the page content for a lazily built
 * compose error view. Timing logs for home, pay and gold pages each fire once per guarding flag.
 * Errors, console-free breadcrumbs and SSL events are reported to Sentry. Main-frame navigations
 * are routed to own-site, external or download handling.
 */
package app.webview.location

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.compose.ui.platform.ComposeView
import app.config.AppConfig
import app.web.BaseWebViewClient
import download.DownloadHelper
import com.orhanobut.hawk.Hawk
import io.sentry.Sentry
import io.sentry.SentryLevel
import ir.obverio.Fragments.views.ObverioWebView
import ir.obverio.activities.ExternalLinkWebViewActivity
import ir.obverio.activities.home.BottomNavHomeActivity
import ir.obverio.views.CustomWebView
import java.util.Date
import java.util.regex.Pattern

/**
 * context must be non-null; the !! throws NullPointerException during construction otherwise.
 */
class AppWebViewClient(
    val customWebView: CustomWebView,
    val obverioWebView: ObverioWebView,
    context: Context?
) : BaseWebViewClient(context!!) {

    override fun openExternalLink(context: Context, url: String?) {
        val intent = Intent(context, ExternalLinkWebViewActivity::class.java)
        intent.putExtra("extra_url", url)
        // A non-Activity context has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        val c = obverioWebView

        c.onUrlLoaded(url)

        // A stored list replaces the default. Pattern.quote makes the base URL plus "/" literal,
        // so by default only that exact root URL enables refresh.
        val allowedRegexes = Hawk.get(
            "Swipe_Refresh_Enabled_Regexes",
            listOf("^${Pattern.quote("${AppConfig.baseUrl()}/")}$")
        )

        // A null URL gives false. A stored pattern that fails to compile counts as non-matching
        // rather than throwing; PatternSyntaxException is an IllegalArgumentException.
        val isScrollable = url?.let { currentUrl ->
            allowedRegexes.any { pattern ->
                try {
                    Pattern.compile(pattern).matcher(currentUrl).matches()
                } catch (_: IllegalArgumentException) {
                    false
                }
            }
        } ?: false

        // A new callback is installed on every history update, so it always carries the flag for
        // the latest URL.
        c.setOnChildScrollUpCallback(
            ScrollPullCheck(
                customWebView,
                isScrollable,
                c
            )
        )

        super.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        val c = obverioWebView

        c.onUrlLoaded(url)
        c.setRefreshing(false)

        val reloadPending = c.reloadPending

        // The compose view is built at most once, and only when a reload is pending; later calls
        // reuse it.
        if (c.composeView == null && reloadPending) {
            val composeView = ComposeView(c.context).apply {
                visibility = View.GONE
                layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                setContent {
                    WebViewContentWrapper(obverioWebView = obverioWebView)
                }
            }
            c.composeView = composeView
            c.binding.container.addView(composeView)
        }
        // The two visibilities are opposite, so exactly one of the error view or the page content
        // shows.
        c.composeView?.visibility = if (reloadPending) View.VISIBLE else View.GONE
        c.binding.content.visibility = if (reloadPending) View.GONE else View.VISIBLE

        if (url != null) {
            // An exact string match: the base URL with a query, fragment or path does not count.
            if ("$url" == "${AppConfig.baseUrl()}/") {
                // load_home is logged only while hasError is false; setting it afterwards stops
                // repeat logs. For example, a start time of 1000 and a current time of 4500 log
                // 3500 ms. A missing start time defaults to 0.
                if (c.hasError.not()) {
                    val startTime = Hawk.get("APP_START_TIME", 0L)
                    ObverioWebView.sendLoadLog("load_home", Date().time - startTime, 0.1)
                    c.hasError = true
                }
                val bottomNavHomeActivity =
                    customWebView.context as? BottomNavHomeActivity
                // History is cleared only when the host is BottomNavHomeActivity and its
                // navigatedAwayFromHome is set.
                if (bottomNavHomeActivity != null && bottomNavHomeActivity.navigatedAwayFromHome) {
                    customWebView.clearHistory()
                }
            }

            val time = Date().time
            val toPayStartTime = c.homeStartTime
            // The pay log fires once, guarded by isRedirecting; the return skips the gold check
            // for this call.
            if (toPayStartTime != null && !c.isRedirecting) {
                if (url.startsWith("${AppConfig.payUrl()}/?")) {
                    ObverioWebView.sendLoadLog("load_store_pay", time - toPayStartTime, 0.2)
                    c.isRedirecting = true
                    return
                }
            }

            val activationStartTime = c.goldStartTime
            // The gold log fires once, guarded by isPageLoaded, and only while goldStartTime is
            // set.
            if (activationStartTime != null && !c.isPageLoaded) {
                if (url.startsWith("${AppConfig.baseUrl()}/gold")) {
                    ObverioWebView.sendLoadLog(
                        "load_store_gold",
                        time - activationStartTime,
                        1.0
                    )
                    c.isPageLoaded = true
                }
            }
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        if (url != null) {
            Sentry.getCurrentHub().addBreadcrumb(url)
            obverioWebView.setServicesStartTime(url)
        }

    }


    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        // The error description is read only on API 23 and later; older versions log an empty
        // message.
        val errorMessage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            error?.description.toString()
        } else ""
        val targetUrl = request?.url?.toString()
        val c = obverioWebView

        // The nullable equals treats two nulls as equal and compares case-sensitively.
        if (targetUrl.equals(c.currentUrl, ignoreCase = false)) {
            c.reloadPending = true
        }
        // Any failed URL that starts with a root page URL also marks a reload as pending.
        c.rootPageUrls.map {
            if (targetUrl != null && targetUrl.startsWith(it)) {
                c.reloadPending = true
            }
        }
        // The logged flag is the value after both checks above.
        Sentry.getCurrentHub().captureMessage(
            "ObverioWebView onReceivedError url: ${request?.url}  isRefreshActive: ${c.reloadPending} error: $errorMessage",
            SentryLevel.INFO
        )
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) {
        Sentry.getCurrentHub().captureMessage(
            "ObverioWebView onReceivedHttpError url: ${request?.url}  status_code: ${errorResponse?.statusCode} error: $errorResponse",
            SentryLevel.INFO
        )
        val targetUrl = request?.url?.toString()
        val c = obverioWebView

        // Only a failure of the current URL sets the flag; other resources with HTTP errors leave
        // it unchanged.
        if (targetUrl.equals(c.currentUrl, ignoreCase = false)) {
            c.reloadPending = true
        }
        val statusCode = errorResponse?.statusCode
        when (statusCode) {
            // This status reloads the page with withApiUrl set to false.
            490 -> {
                c.reloadPage(withApiUrl = false)
            }
        }
        super.onReceivedHttpError(view, request, errorResponse)
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?,
    ) {
        // Logged before super, which makes the proceed-or-cancel decision.
        Sentry.getCurrentHub().captureMessage("WebView Received SSL Error", SentryLevel.INFO)
        super.onReceivedSslError(view, handler, error)
    }

    override fun shouldOverrideUrlLoading(
        webView: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        val url = request?.url?.toString()
        // Only main-frame requests with a URL are routed; subframe requests go straight to super.
        if (
            request != null &&
            request.isForMainFrame &&
            url != null
        ) {
            val bottomNav = customWebView.context as? BottomNavHomeActivity
            // Returning false lets the WebView load the URL itself. This check runs first, so
            // own-site URLs never reach the external or download handlers.
            if (bottomNav?.isOwnWebUrl(url) == true) return false
            if (obverioWebView.handleExternalUrl(url)) return true
            if (webView != null && DownloadHelper.canHandle(url)) {
                // If the download handler declines, control falls through to super.
                if (DownloadHelper.handle(webView, url)) return true
            }
        }
        return super.shouldOverrideUrlLoading(webView, request)
    }

}
