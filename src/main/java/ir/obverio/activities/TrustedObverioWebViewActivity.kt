/*
 * Opens a URL taken from the intent in a web view, but only if it passes isTrustedUrl, after first
 * installing optional API cookies for the main API URL. onCreate attaches the web clients and a
 * JavaScript bridge whose close handler finishes the activity. It then either loads at once or
 * builds a CookieFlushAction from a countdown, a load flag, the cookie manager and the load
 * action. A permission request held in pendingPermissionRequest is answered when the runtime
 * permission result arrives, and onDestroy denies any still waiting before tearing down the web
 * view.
 */
package ir.obverio.activities

import ir.obverio.R
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBindings
import app.config.AppConfig
import app.databinding.WebViewBinding
import app.externalweb.CookieFlushAction
import app.externalweb.CookieValueCallback
import app.externalweb.ExternalLinkWebClient
import app.externalweb.OfflineJsInterface
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import security.isTrustedUrl
import ui.WindowUtils
import webview.BackPressCallback
import webview.LoadTrustedUrlAction
import webview.TrustedWebChromeClient

/**
 * Web view activity that loads a trusted URL after installing the given API cookies.
 */
class TrustedObverioWebViewActivity : AppCompatActivity() {
    lateinit var binding: WebViewBinding
    lateinit var webView: TrustedObverioWebView
    /**
     * A request waiting for the runtime permission result; both the launcher and onDestroy clear
     * it, so it is answered at most once.
     */
    var pendingPermissionRequest: PermissionRequest? = null
    val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            val request = pendingPermissionRequest
            // Cleared before answering, so a later result cannot grant or deny the same request
            // again.
            pendingPermissionRequest = null
            if (request == null) {
                return@registerForActivityResult
            }
            // A granted permission is not enough: the request must also come from a trusted origin
            // and ask only for audio capture.
            if (granted && isTrustedAudioRequest(request)) {
                request.grant(request.resources)
            } else {
                request.deny()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val trustedUrl = intent.getStringExtra(EXTRA_TRUSTED_URL)
        // Finishing here leaves webView uninitialized, which is why onDestroy checks
        // isInitialized.
        if (trustedUrl == null || !trustedUrl.isTrustedUrl()) {
            finish()
            return
        }

        // Inflates the layout and binds the web view child manually.
        val view = layoutInflater.inflate(R.layout.fragment_trusted_web, null, false)
        // A layout without the web view fails fast, with the resource name in the message.
        val webViewChild = ViewBindings.findChildViewById<TrustedObverioWebView>(view, R.id.trusted_obverio_web_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.trusted_obverio_web_view)
            )
        val root = view as LinearLayout
        binding = WebViewBinding(root, webViewChild)
        setContentView(root)

        val trustedWebView =
            (binding.webView as TrustedObverioWebView).apply {
                webViewClient = ExternalLinkWebClient(this@TrustedObverioWebViewActivity, String::isTrustedUrl) { null }
                webChromeClient = TrustedWebChromeClient(this@TrustedObverioWebViewActivity)
                val closeActivityHandler = this@TrustedObverioWebViewActivity::closeAndBackToObverio
                addJavascriptInterface(
                    OfflineJsInterface(this@TrustedObverioWebViewActivity, closeActivityHandler) {},
                    "OfflineWebViewAndroidJsClient",
                )
            }

        webView = trustedWebView

        WindowUtils.setup(window)
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this))

        val apiCookies = intent.getStringExtra(EXTRA_TRUSTED_API_COOKIES)
        val loadUrl = LoadTrustedUrlAction(this, trustedUrl)

        val manager = CookieManager.getInstance()
        // Cookies arrive as ';'-separated "name=value" pairs; entries without a name are skipped.
        val cookieList =
            apiCookies
                ?.split(';')
                ?.map { it.trim() }
                ?.filter { it.indexOf('=') > 0 }
                ?: emptyList()

        // With no usable cookies, the store is flushed and the URL loads at once. For example,
        // "a=1; b ; =x" keeps only "a=1", since "b" has no '=' and "=x" has it at index 0.
        if (cookieList.isEmpty()) {
            manager.flush()
            loadUrl()
            return
        }

        // The countdown starts at the number of cookies; it and the load flag are shared with
        // CookieFlushAction.
        val remaining = AtomicInteger(cookieList.size)
        val didLoad = AtomicBoolean(false)
        val cookieFlushCounter =
            CookieFlushAction(
                remaining,
                didLoad,
                manager,
                loadUrl,
            )

        for (s in cookieList) {
            try {
                // Each pair is scoped to the root of the main API URL, with Path=/ and Secure
                // appended.
                manager.setCookie(
                    AppConfig.getMainApiUrl() + "/",
                    "$s; Path=/; Secure",
                    CookieValueCallback(cookieFlushCounter),
                )
            } catch (_: Exception) {
                // When setCookie throws, the flush action is invoked directly, since that cookie's
                // callback will not run.
                cookieFlushCounter()
            }
        }
    }

    override fun onDestroy() {
        // Any prompt still waiting is denied, so the page is not left without an answer.
        pendingPermissionRequest?.deny()
        pendingPermissionRequest = null
        if (::webView.isInitialized) {
            webView.stopLoading()
            // The bridge and chrome client are detached before destroy, so the page can no longer
            // reach this activity.
            webView.removeJavascriptInterface("OfflineWebViewAndroidJsClient")
            webView.webChromeClient = null
            webView.destroy()
        }
        super.onDestroy()
    }

    private fun closeAndBackToObverio() {
        // JavaScript interface calls arrive off the main thread, so finish is posted to the UI
        // thread.
        runOnUiThread {
            finish()
        }
    }

    companion object {
        private const val EXTRA_TRUSTED_URL = "trusted_obverio_url"
        private const val EXTRA_TRUSTED_API_COOKIES = "trusted_obverio_api_cookies"

        @JvmStatic
        fun isTrustedAudioRequest(request: PermissionRequest): Boolean {
            // The origin must be present and trusted, and the resources must be exactly one entry
            // equal to audio capture. For example, a request for audio and video fails
            // singleOrNull.
            val requestOrigin = request.origin?.toString()
            return requestOrigin != null &&
                requestOrigin.isTrustedUrl() &&
                request.resources?.singleOrNull() == PermissionRequest.RESOURCE_AUDIO_CAPTURE
        }

    }

}
