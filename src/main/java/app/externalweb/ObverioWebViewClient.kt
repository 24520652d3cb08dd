/*
 * A WebViewClient that follows main-frame loads of hosts other than the configured API host, times
 * each URL and records its network, HTTP or SSL error, then reports that outcome once per URL as a
 * click event tied to the clid. The clid comes from the constructor or from the first obverio_clid
 * query parameter seen. A page finish on the API host is measured against pageStartTime and held
 * until a clid exists. Host-lookup failures can be turned into delayed reloads through
 * RetryController. While such a reload is waiting, the page callbacks pass straight to the
 * superclass without tracking. Constructor callbacks tell the owner about loaded URLs, host
 * changes, action links, finished pages, back navigation and whether a retry is pending.
 */
package app.externalweb

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.SystemClock
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.orhanobut.hawk.Hawk
import io.sentry.android.core.SentryLogcatAdapter
import app.config.AppConfig
import app.network.ApiClientHolder
import download.DownloadHelper
import app.util.UrlMatchers
import java.net.URI
import java.util.Locale
import kotlin.jvm.internal.Ref

class ObverioWebViewClient(
    private val onHostChanged: ((String) -> Unit)?,
    private val onUrlLoaded: ((String) -> Unit)?,
    private val onOverrideUrl: ((String, String?) -> Unit)?,
    private val onPageFinishedCallback: (() -> Unit)?,
    private val onBackCallback: (() -> Unit)?,
    private val onRetryAvailable: ((Boolean) -> Unit)?,
    private val pageStartTime: Long?,
    initialClid: String?
) : WebViewClient() {

    /**
     * Set only by the first foreign URL whose load starts. It decides which report is labelled
     * seller_page_loaded and which URL syncCloseWebview reports.
     */
    private var mainUrl: String? = null
    /**
     * onHostChanged fires only when the host differs from the previous tracked one. For hosts a,
     * a, b it fires twice: for the first a, then for b.
     */
    private var lastHost: String? = null
    /**
     * Makes close_webview go out at most once for this client.
     */
    private var closeSynced = false
    /**
     * An API-host finish may be measured before any clid is known, so its URL and duration wait
     * here until syncObverioPageFinish can send them.
     */
    private var pendingFinishUrl: String? = null
    private var pendingFinishDurationMs: Long? = null
    private var finishSynced = false
    /**
     * A blank initial value is stored as null, so extractClid can still fill it from a URL.
     */
    var obverioClid: String? = initialClid?.takeIf { it.isNotBlank() }
    /**
     * Keyed by the exact URL string. Entries are never removed, so a URL that is opened again
     * keeps its first start time and its logged flag.
     */
    private val urlStatuses = mutableMapOf<String, UrlLoadStatus>()
    private val retryController = RetryController(RETRY_DELAYS_MS, onRetryAvailable)

    /**
     * hasLoggedToBackend limits reports to one per URL. The error fields let onPageFinished tell
     * an error page from a clean load.
     */
    data class UrlLoadStatus(
        val startTime: Long,
        var hasLoggedToBackend: Boolean = false,
        var netErrorCode: Int? = null,
        var httpErrorCode: Int? = null,
        var sslPrimaryErrorCode: Int? = null
    )

    fun enqueueClickEvent(
        url: String,
        action: String?,
        durationMs: Long? = null,
        netErrorCode: Int? = null,
        httpErrorCode: Int? = null,
        sslPrimaryErrorCode: Int? = null,
        extraCode: String? = null,
        errorMessage: String
    ): Boolean {
        val clid = obverioClid
        if (clid.isNullOrBlank()) {
            SentryLogcatAdapter.e(
                "ShopRequestStatus",
                "Skipping post click event enqueue. Missing clid for eventType=$action url=$url"
            )
            return false
        }

        val api = ApiClientHolder.api
        if (api == null) {
            SentryLogcatAdapter.e(
                "ShopRequestStatus",
                "Skipping post click event enqueue. REST_API is null for eventType=$action url=$url"
            )
            return false
        }

        val uri = Uri.parse(url)
        val baseUrl = "${uri.scheme}://${uri.host}${uri.path}"
        api.postClickEvent(
            clid,
            action,
            baseUrl,
            durationMs,
            netErrorCode,
            httpErrorCode,
            sslPrimaryErrorCode,
            extraCode
        ).enqueue(ClickEventCallback(errorMessage))
        return true
    }

    private fun isForeignHost(url: String): Boolean {
        val host = Uri.parse(url).host
        val apiHost = URI(AppConfig.baseUrl()).host
        return host != apiHost
    }

    /**
     * Returns the URL unchanged, or logs and returns null if it is blank, belongs to the API host,
     * or no clid is known yet.
     */
    fun requireValidUrl(url: String?, message: String): String? {
        if (url.isNullOrBlank() || !isForeignHost(url) || obverioClid.isNullOrBlank()) {
            SentryLogcatAdapter.e(
                "ShopRequestStatus",
                "$message. clid=$obverioClid url=$url"
            )
            return null
        }
        return url
    }

    fun syncCloseWebview() {
        if (closeSynced) {
            return
        }
        // The close event is sent only for mainUrl, and only if that URL's load outcome has not
        // already been reported.
        val urlToSync = mainUrl ?: return
        val status = urlStatuses[urlToSync] ?: return
        if (status.hasLoggedToBackend) {
            return
        }

        val saneUrl = requireValidUrl(urlToSync, "Skipping close_webview sync") ?: return

        // Both flags are set only after validation, so a rejected attempt can be tried again
        // later. Marking the status also stops a later finish from reporting this URL.
        closeSynced = true
        status.hasLoggedToBackend = true

        enqueueClickEvent(
            url = saneUrl,
            action = "close_webview",
            errorMessage = "Failed to sync close_webview. obverio_clid=$obverioClid url=$urlToSync"
        )
    }

    private fun syncSellerPageLoad(
        url: String,
        netErrorCode: Int?,
        httpErrorCode: Int?,
        sslPrimaryErrorCode: Int?,
        durationMs: Long?
    ) {
        val status = urlStatuses[url] ?: return
        if (status.hasLoggedToBackend) {
            return
        }

        // The flag is set before validation, so a URL rejected here is not reconsidered by later
        // callbacks for it.
        status.hasLoggedToBackend = true
        // Only the first tracked URL gets an action name. Later URLs are reported with a null
        // action.
        val action = if (url == mainUrl) "seller_page_loaded" else null
        val saneUrl = requireValidUrl(url, "Skipping sync") ?: return

        enqueueClickEvent(
            url = saneUrl,
            action = action,
            durationMs = durationMs,
            netErrorCode = netErrorCode,
            httpErrorCode = httpErrorCode,
            sslPrimaryErrorCode = sslPrimaryErrorCode,
            errorMessage =
                "Failed to sync seller page load. obverio_clid=$obverioClid " +
                    "net_error_code=$netErrorCode http_error_code=$httpErrorCode " +
                    "ssl_primary_error_code=$sslPrimaryErrorCode duration_to_onpagefinish=$durationMs"
        )
    }

    /**
     * Called from onPageFinished and from extractClid, so the event goes out at whichever moment
     * both a pending duration and a clid exist. The URL skips requireValidUrl because it is on the
     * API host.
     */
    private fun syncObverioPageFinish() {
        if (finishSynced) {
            return
        }
        val url = pendingFinishUrl ?: return
        val durationMs = pendingFinishDurationMs ?: return
        val clid = obverioClid
        if (clid.isNullOrBlank()) {
            SentryLogcatAdapter.e(
                "ShopRequestStatus",
                "Skipping Obverio API page finish sync. Missing clid for url=$url duration_to_onpagefinish=$durationMs"
            )
            return
        }
        finishSynced = true

        enqueueClickEvent(
            url = url,
            action = null,
            durationMs = durationMs,
            errorMessage =
                "Failed to sync Obverio API page finish. obverio_clid=$clid " +
                    "url=$url duration_to_onpagefinish=$durationMs"
        )
    }

    private fun trackUrlStart(url: String) {
        // Runs before the host filter, so API-host URLs can also supply the clid.
        extractClid(url)

        if (!isForeignHost(url)) return

        onUrlLoaded?.invoke(url)

        if (mainUrl == null) {
            mainUrl = url
        }

        val host = Uri.parse(url).host
        if (host != null && host != lastHost) {
            lastHost = host
            onHostChanged?.invoke(url)
        }

        if (!urlStatuses.containsKey(url)) {
            // The containsKey guard keeps the first start time. This method runs from both
            // shouldOverrideUrlLoading and onPageStarted for the same navigation.
            urlStatuses[url] = UrlLoadStatus(startTime = System.currentTimeMillis())
        }
    }

    private fun extractClid(url: String) {
        if (obverioClid != null) return

        val uri = Uri.parse(url)
        // Android's Uri.getQueryParameter throws on opaque URIs such as mailto:, so those are
        // skipped.
        if (!uri.isHierarchical) return

        val clidVal = uri.getQueryParameter("obverio_clid")
        if (!clidVal.isNullOrBlank()) {
            obverioClid = clidVal
            syncObverioPageFinish()
        }
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        if (retryController.currentRetry?.phase == RetryController.RetryPhase.WAITING_FOR_RETRY_LOAD) {
            super.onPageCommitVisible(view, url)
            return
        }
        // The retried URL becoming visible ends the retry. A commit with no URL also clears any
        // retry.
        if (retryController.currentRetry?.phase == RetryController.RetryPhase.RETRY_LOAD_STARTED &&
            retryController.currentRetry?.url == url
        ) {
            retryController.reset(view)
        } else if (url == null && retryController.currentRetry != null) {
            retryController.reset(view)
        }
        super.onPageCommitVisible(view, url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        if (retryController.currentRetry?.phase == RetryController.RetryPhase.WAITING_FOR_RETRY_LOAD) {
            super.onPageFinished(view, url)
            return
        }
        if (url == null || !isForeignHost(url)) {
            if (url != null) {
                val host = Uri.parse(url).host
                val apiHost = URI(AppConfig.baseUrl()).host
                if (host == apiHost) {
                    extractClid(url)
                    // The duration is measured once, on the elapsedRealtime clock against
                    // pageStartTime. Later API-host finishes reuse the stored value. Without
                    // pageStartTime nothing is recorded.
                    if (pendingFinishDurationMs == null) {
                        val startedAt = pageStartTime ?: run {
                            super.onPageFinished(view, url)
                            return
                        }
                        pendingFinishUrl = url
                        pendingFinishDurationMs = SystemClock.elapsedRealtime() - startedAt
                    }
                    syncObverioPageFinish()
                    super.onPageFinished(view, url)
                    return
                }
            }
            // A finish of a null URL or of a non-API, non-foreign URL cancels any pending retry.
            if (retryController.currentRetry != null) {
                retryController.reset(view)
            }
            super.onPageFinished(view, url)
            return
        }
        if (retryController.currentRetry?.phase == RetryController.RetryPhase.RETRY_LOAD_STARTED &&
            retryController.currentRetry?.url == url
        ) {
            retryController.reset(view)
        }

        // A clean load is reported only when no error was recorded. Its duration runs from the
        // first start: a start at 10,000 ms and a finish at 12,500 ms gives 2,500.
        urlStatuses[url]?.let { status ->
            if (status.netErrorCode == null &&
                status.httpErrorCode == null &&
                status.sslPrimaryErrorCode == null
            ) {
                val duration = System.currentTimeMillis() - status.startTime
                syncSellerPageLoad(
                    url = url,
                    netErrorCode = null,
                    httpErrorCode = null,
                    sslPrimaryErrorCode = null,
                    durationMs = duration
                )
            }
        }

        onPageFinishedCallback?.invoke()
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, bitmap: Bitmap?) {
        if (url != null) {
            // A start for any URL other than the one being retried cancels the retry. The retried
            // URL's own start leaves it running, in its new phase.
            if (url != retryController.currentRetry?.url) {
                retryController.reset(view)
            }
        } else {
            retryController.reset(view)
        }
        if (url != null) {
            trackUrlStart(url)
        }
        super.onPageStarted(view, url, bitmap)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // Subresource errors are ignored. Only main-frame failures describe the page.
        if (request?.isForMainFrame != true) {
            super.onReceivedError(view, request, error)
            return
        }
        val url = request.url.toString()
        if (!isForeignHost(url)) {
            super.onReceivedError(view, request, error)
            return
        }

        // WebResourceError.getErrorCode needs API 23. The -1 used below that never equals
        // ERROR_HOST_LOOKUP, so those versions always take the reporting path.
        val netErrorCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            error?.errorCode
        } else {
            -1
        }

        val status = urlStatuses[url]
        // Only a host-lookup failure on a tracked URL with a live view may be retried. Any other
        // error is recorded and reported at once, and any retry is dropped.
        if (status == null || netErrorCode != ERROR_HOST_LOOKUP || view == null) {
            retryController.reset(view)
            urlStatuses[url]?.netErrorCode = netErrorCode
            syncSellerPageLoad(
                url = url,
                netErrorCode = netErrorCode,
                httpErrorCode = null,
                sslPrimaryErrorCode = null,
                durationMs = null
            )
            super.onReceivedError(view, request, error)
            return
        }

        // With no plan from RetryController, the failure is reported like any other error.
        val retryPlan = retryController.retryPlanForFailure(url)
        if (retryPlan == null) {
            retryController.reset(view)
            urlStatuses[url]?.netErrorCode = netErrorCode
            syncSellerPageLoad(
                url = url,
                netErrorCode = netErrorCode,
                httpErrorCode = null,
                sslPrimaryErrorCode = null,
                durationMs = null
            )
            super.onReceivedError(view, request, error)
            return
        }

        // Host lookup failed: schedule a delayed reload instead of reporting the error.
        val loadAction = LoadUrlAction(view, url)
        val retryState = RetryController.RetryState(url, retryPlan.nextAttempt)
        // Shared holder through which the retry runnable is handed to itself.
        val runnableRef = Ref.ObjectRef<Runnable>()
        val runnable = RetryLoadRunnable(retryController, runnableRef, view, loadAction)
        runnableRef.element = runnable
        retryState.runnable = runnable
        // The previous retry's posted runnable is removed before it is replaced, so at most one
        // delayed reload is queued on the view.
        retryController.currentRetry?.runnable?.let { view.removeCallbacks(it) }
        val hadRetry = retryController.currentRetry != null
        retryController.currentRetry = retryState
        // Availability is announced only on the change from no retry to a retry, not on each
        // further attempt.
        if (!hadRetry) {
            retryController.onRetryAvailable?.invoke(true)
        }
        view.postDelayed(runnableRef.element, retryPlan.delayMs)

        // Clearing the status lets the retried load report its own outcome, with the original
        // start time.
        status.netErrorCode = null
        status.httpErrorCode = null
        status.sslPrimaryErrorCode = null
        status.hasLoggedToBackend = false
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        if (request?.isForMainFrame != true) {
            super.onReceivedHttpError(view, request, errorResponse)
            return
        }
        val url = request.url.toString()
        if (!isForeignHost(url)) {
            super.onReceivedHttpError(view, request, errorResponse)
            return
        }

        // Recording the status code makes the later onPageFinished skip the clean-load report for
        // this URL.
        val httpErrorCode = errorResponse?.statusCode
        urlStatuses[url]?.httpErrorCode = httpErrorCode
        syncSellerPageLoad(
            url = url,
            netErrorCode = null,
            httpErrorCode = httpErrorCode,
            sslPrimaryErrorCode = null,
            durationMs = null
        )
        super.onReceivedHttpError(view, request, errorResponse)
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ) {
        // Any SSL error cancels a pending retry. The URL comes from the error if it has one, else
        // from the view, and is reported only if it is foreign and tracked.
        retryController.reset(view)
        val errorUrl = when {
            !error?.url.isNullOrBlank() -> error?.url?.takeIf { isForeignHost(it) && urlStatuses.containsKey(it) }
            else -> view?.url?.takeIf { isForeignHost(it) && urlStatuses.containsKey(it) }
        }

        val primaryError = error?.primaryError

        if (errorUrl != null) {
            urlStatuses[errorUrl]?.sslPrimaryErrorCode = primaryError
            syncSellerPageLoad(
                url = errorUrl,
                netErrorCode = null,
                httpErrorCode = null,
                sslPrimaryErrorCode = primaryError,
                durationMs = null
            )
        }

        // The superclass handles the SslErrorHandler; this method does not call proceed or cancel
        // itself.
        super.onReceivedSslError(view, handler, error)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url?.toString() ?: return false
        if (view == null) return false

        // Obverio action links are handed to the caller and never loaded in the WebView.
        if (request.isForMainFrame && UrlMatchers.isObverioAction(url)) {
            extractClid(url)
            onOverrideUrl?.invoke(url, obverioClid)
            return true
        }

        if (request.isForMainFrame) {
            val uri = Uri.parse(url)
            val scheme = uri.scheme
            val host = if (scheme != null) uri.host else null
            val blacklisted = if (scheme != null && host != null) {
                Hawk.get("Blacklisted_External_WebView_Hosts", listOf<String>()).contains("$scheme://$host")
            } else {
                false
            }
            if (blacklisted) {
                val handled = DownloadHelper.handleDownload(view, url)
                // If the download was handled and the WebView has no history to go back to, the
                // owner is asked to go back.
                if (handled && !view.canGoBack()) {
                    onBackCallback?.invoke()
                }
                return handled
            }
        }

        if (request.isForMainFrame) {
            trackUrlStart(url)
        }

        // The WebView loads http and https URLs that DownloadHelper cannot handle. Other schemes,
        // and URLs DownloadHelper accepts, go to handleDownload, whose result says whether loading
        // is overridden.
        val lowerUrl = url.lowercase(Locale.ROOT)
        if ((lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://")) &&
            !DownloadHelper.canHandle(url)
        ) {
            return false
        }

        return DownloadHelper.handleDownload(view, url)
    }

    private companion object {
        /**
         * Two delays in milliseconds, passed to RetryController, which builds retry plans from
         * them.
         */
        val RETRY_DELAYS_MS = longArrayOf(1_000, 2_000)
    }
}
