/*
 * Runs a web view for pages outside the app's site, with a toolbar, a find-in-page sheet and
 * lifecycle flags. onCreate builds the web view client from callbacks into this activity plus the
 * start time and the click id. It then attaches the chrome, download and find listeners, the OTP
 * coordinator, the toolbar buttons and back handling, and loads the URL from the intent last. The
 * find listener and performSearch share matchCount, currentMatch and searchPending with the find
 * sheet. runJsIfCurrent checks navigationToken and the current URL first, so a script queued for
 * an earlier page is dropped.
 */
package ir.obverio.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.databinding.ExternalLinkBinding
import app.databinding.FindBarBinding
import app.externalweb.ActionClickListener
import app.externalweb.ActivityResultHandler
import app.externalweb.CloseActivityAction
import app.externalweb.ExternalDismissListener
import app.externalweb.ExternalLinkBackCallback
import app.externalweb.ExternalWebChromeClient
import app.externalweb.LoadingOverlayAction
import app.externalweb.NavigateToUrlAction
import app.externalweb.ObverioWebViewClient
import app.externalweb.PageLoadedAction
import app.externalweb.PageNavigatedAction
import app.externalweb.PaymentSyncCallback
import app.externalweb.SearchEditorActionListener
import app.externalweb.SetPausedAction
import app.externalweb.SetStoppedAction
import app.listeners.ToolbarClickListener
import app.otp.ExternalLinkRefreshHandler
import app.otp.OtpCoordinator
import com.google.android.material.bottomsheet.BottomSheetDialog
import download.WebViewDownloadListener
import filechooser.FileChooserHandler
import ir.obverio.R
import ir.obverio.activities.home.BottomNavHomeActivity
import router.ExternalLinkRouter

/**
 * The in-app browser: shows the page given as "extra_url" (a link that left the app's site), with
 * a toolbar (close, title, find in page, menu sheet), pull to refresh, and the click events of
 * the page loads sent under the click id "extra_obverio_click_id".
 */
@Suppress("UNCHECKED_CAST")
class ExternalLinkWebViewActivity : BaseActivity() {

    lateinit var viewBinding: ExternalLinkBinding
    val binding: ExternalLinkBinding get() = viewBinding
    lateinit var externalLinkWebViewClient: ObverioWebViewClient
    lateinit var otpCoordinator: OtpCoordinator
    val externalWebViewOtpCoordinator: OtpCoordinator get() = otpCoordinator
    val backNavigationHelper = FileChooserHandler(this, this)
    /**
     * Registered while the activity is constructed, as registerForActivityResult requires this
     * before the activity starts.
     */
    val smsConsentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0))

    /**
     * Written by the find listener: the web view's match count and the zero-based active match.
     */
    @JvmField var matchCount = 0
    @JvmField var currentMatch = 0
    /**
     * True from the start of a new search until the web view reports that counting is done.
     */
    @JvmField var searchPending = false
    @JvmField var findBar: FindBarBinding? = null
    @JvmField var bottomSheetDialog: BottomSheetDialog? = null
    var searchQuery = ""
    var skipPaymentDetection = false
    @JvmField val registeredUrls: MutableSet<String> = HashSet()
    /**
     * A URL leaves this set when runJsIfCurrent finds its page is no longer current, so it can be
     * scheduled again.
     */
    @JvmField val inFlightUrls: MutableSet<String> = HashSet()
    /**
     * Compared with the token a script was scheduled under; a different value means the page has
     * navigated since.
     */
    @JvmField var navigationToken = 0L
    var isPaused = false
    var isStopped = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ExternalLinkBinding.inflate(layoutInflater)
        setContentView(viewBinding.rootView)
        val owner = ExternalLinkWebViewActivity::class.java
        // The client gets six callbacks into this activity, the elapsedRealtime at creation and
        // the click id. getStringExtra gives the click id as null when the extra is absent.
        externalLinkWebViewClient = ObverioWebViewClient(
            NavigateToUrlAction(1, this, owner, "setHostTitle", "setHostTitle(Ljava/lang/String;)V", 0) as (String) -> Unit,
            PageNavigatedAction(1, this, owner, "onPageNavigated", "onPageNavigated(Ljava/lang/String;)V", 0) as (String) -> Unit,
            ::openInApp,
            PageLoadedAction(0, this, owner, "onPageLoaded", "onPageLoaded()V", 0) as () -> Unit,
            CloseActivityAction(0, this, owner, "finish", "finish()V", 0) as () -> Unit,
            LoadingOverlayAction(1, this, owner, "setLoadingOverlay", "setLoadingOverlay(Z)V", 0) as (Boolean) -> Unit,
            SystemClock.elapsedRealtime(),
            intent.getStringExtra(EXTRA_OBVERIO_CLICK_ID),
        )
        val webView = viewBinding.webView
        webView.webViewClient = externalLinkWebViewClient
        webView.webChromeClient = ExternalWebChromeClient(this)
        webView.setDownloadListener(WebViewDownloadListener(webView))
        webView.setFindListener { activeMatch, count, isDoneCounting ->
            currentMatch = activeMatch
            matchCount = count
            if (isDoneCounting) searchPending = false
            // activeMatch is zero-based, so the first of five matches shows as 1/5, and no matches
            // show 0/0.
            findBar?.findMatchCount?.text = if (count > 0) "${activeMatch + 1}/$count" else "0/0"
        }
        otpCoordinator = OtpCoordinator(this, webView, smsConsentLauncher)

        viewBinding.swipeRefresh.setOnRefreshListener(ExternalLinkRefreshHandler(this))
        viewBinding.closeButton.setOnClickListener {
            // The client is told of the close before the activity finishes.
            externalLinkWebViewClient.syncCloseWebview()
            finish()
        }
        viewBinding.menuButton.setOnClickListener(ToolbarClickListener(this, 1))
        viewBinding.findButton.setOnClickListener { openFindBar() }
        onBackPressedDispatcher.addCallback(this, ExternalLinkBackCallback(this))

        val setPaused = SetPausedAction(1, this, owner, "setPaused", "setPaused(Z)V", 0)
        val setStopped = SetStoppedAction(1, this, owner, "setStopped", "setStopped(Z)V", 0)
        // Kotlin generates setPaused and setStopped as the setters of isPaused and isStopped.
        // Resume and pause set the first, start and stop set the second, and other events change
        // nothing.
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> setPaused(false)
                Lifecycle.Event.ON_PAUSE -> setPaused(true)
                Lifecycle.Event.ON_START -> setStopped(false)
                Lifecycle.Event.ON_STOP -> setStopped(true)
                else -> {}
            }
        })

        // Without the extra nothing loads and the page stays blank.
        intent.getStringExtra(EXTRA_URL)?.let { webView.loadUrl(it) }
    }

    override fun onDestroy() {
        // The find sheet is dismissed so its window does not outlive the activity.
        bottomSheetDialog?.dismiss()
        // viewBinding is lateinit, and reading it before it is assigned throws; the check covers a
        // destroy that comes before onCreate assigned it.
        if (::viewBinding.isInitialized) {
            viewBinding.webView.stopLoading()
            viewBinding.webView.destroy()
        }
        super.onDestroy()
    }

    /** The page as the toolbar title: its host. */
    fun setHostTitle(url: String) {
        // A URL with no host part, such as about:blank, is shown whole instead.
        viewBinding.titleView.text = Uri.parse(url).host ?: url
    }

    fun updateLoadingProgress(progress: Int) {
        viewBinding.loadingProgress.progress = progress
        // progress runs from 0 to 100, and the bar hides once it reaches 100.
        viewBinding.loadingProgress.visibility = if (progress < 100) View.VISIBLE else View.GONE
    }

    /** Hands the page to the app that handles it outside (a browser). */
    fun openInExternalApp() {
        // Falls back to the URL the activity was opened with when the web view has none yet, and
        // does nothing when both are null.
        val url = viewBinding.webView.url ?: intent.getStringExtra(EXTRA_URL) ?: return
        ExternalLinkRouter.open(this, url, null)
    }

    /** A link back to the app's site: the home shows it and this browser closes. */
    private fun openInApp(url: String, clickId: String?) {
        // CLEAR_TOP with SINGLE_TOP hands the URL to a running home through onNewIntent instead of
        // starting another. The home loads it only if it starts with its base URL or is an app
        // action.
        val intent = Intent(this, BottomNavHomeActivity::class.java)
            .putExtra("web_view_uri", url)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        finish()
    }

    fun performSearch(query: String) {
        searchQuery = query
        // A query of only spaces counts as blank, which clears the highlights and the count.
        if (query.isBlank()) {
            matchCount = 0
            currentMatch = 0
            viewBinding.webView.clearMatches()
            findBar?.findMatchCount?.text = ""
            return
        }
        searchPending = true
        viewBinding.webView.findAllAsync(query)
    }

    /** The find-in-page sheet: the query searches as it is typed, the arrow goes to the next match. */
    fun openFindBar() {
        // Each call makes a new sheet and replaces findBar and bottomSheetDialog with it.
        val bar = FindBarBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(this, R.style.Theme_App_Dropdown_BottomSheetDialog)
        dialog.setContentView(bar.rootView)
        bar.findQueryInput.setOnEditorActionListener(SearchEditorActionListener(this, bar))
        bar.findQueryInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Every edit searches again with the whole text, and an emptied field clears the
                // matches.
                performSearch(s?.toString().orEmpty())
            }
        })
        bar.findNext.setOnClickListener(ActionClickListener(this, 0))
        dialog.setOnDismissListener(ExternalDismissListener(this))
        findBar = bar
        bottomSheetDialog = dialog
        dialog.show()
    }

    companion object {
        const val INITIAL_INDEX = 0
        const val EXTRA_URL = "extra_url"
        const val EXTRA_OBVERIO_CLICK_ID = "extra_obverio_click_id"

        @JvmStatic
        fun setButtonEnabled(view: View, enabled: Boolean) {
            view.isEnabled = enabled
            // A disabled view is drawn at 30 percent opacity.
            view.alpha = if (enabled) 1f else 0.3f
        }

        /**
         * Runs the payment page's script when the page is still the one it was built for (same
         * navigation, same URL); its result goes to [PaymentSyncCallback].
         */
        @JvmStatic
        fun runJsIfCurrent(attempt: Int, token: Long, activity: ExternalLinkWebViewActivity, url: String, script: String) {
            val webView = activity.viewBinding.webView
            // Skipped when the activity is destroyed, when a newer navigation changed the token,
            // or when the web view has moved to another URL. The URL then leaves inFlightUrls.
            if (activity.isDestroyed || activity.navigationToken != token || webView.url != url) {
                activity.inFlightUrls.remove(url)
                return
            }
            webView.evaluateJavascript(script, PaymentSyncCallback(attempt, token, activity, url, script))
        }
    }
}
