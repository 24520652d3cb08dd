/*
 * Hosts a web view whose start URL comes from the fragment arguments and is loaded only if the
 * subclass's isTrustedUrl accepts it. Cookies for getApiBaseUrl go to a cookie setter along with
 * the load. The view gets a link client, the chrome client that parks page permission requests
 * here for permissionLauncher, a download listener, and a JavaScript bridge whose close and SMS
 * callbacks run in this class. SMS consent flows from startSmsUserConsent through
 * SmsRetrievedReceiver to consentIntentLauncher. Back presses walk web history before closing to
 * the home activity, and onDestroyView undoes this setup.
 */
package app.externalweb

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.databinding.WebViewBinding
import download.WebViewDownloadListener
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import filechooser.FileChooserHandler
import ir.obverio.R
import ir.obverio.activities.TrustedObverioWebView
import ir.obverio.activities.home.BottomNavHomeActivity

abstract class TrustedWebFragment : Fragment() {

    @JvmField
    var webViewBinding: WebViewBinding? = null
    /**
     * Set true in onCreateView when the initial page load is started.
     */
    var loading: Boolean = false
    /**
     * The one web permission request waiting for the system dialog; set by the chrome client and
     * cleared when answered, cancelled, or when the view is destroyed.
     */
    var pendingPermissionRequest: PermissionRequest? = null
    /**
     * Assigned in onCreate, so it must not be touched before then.
     */
    lateinit var fileChooserCoordinator: FileChooserHandler
    /**
     * Handles the SMS consent screen result (ActivityResultHandler kind 1): the code goes to the
     * page as a webViewOTPRetrieved event, and the receiver is unregistered either way so one
     * consent flow ends per launch.
     */
    val consentIntentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultHandler(this, 1),
    )

    val smsReceiver = SmsRetrievedReceiver()
    @JvmField
    var smsListening = false
    /**
     * Tracks whether smsReceiver is registered, so it is unregistered at most once per
     * registration.
     */
    var receiverRegistered = false
    var trustedUrl: String? = null
    var apiCookies: String? = null

    abstract fun isTrustedUrl(url: String): Boolean
    abstract fun getApiBaseUrl(): String
    fun loadUrl(url: String) {
        UrlLoadAction(this, url).invoke()
    }

    open fun setClickId(clickId: String?) {}

    open fun takeObverioClickIdForExternalNavigation(url: String?): String? = null

    /**
     * Launchers are registered in property initializers because registration has to happen before
     * the fragment is created.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { results ->
        val pendingRequest = pendingPermissionRequest ?: return@registerForActivityResult
        // Cleared before answering so a later callback, cancel or onDestroyView cannot answer the
        // same request twice.
        pendingPermissionRequest = null
        // Grants only when every requested permission was accepted; a partial grant denies the
        // whole web request, and so does an empty answer (an interrupted request).
        val allGranted = results.isNotEmpty() && results.values.all { it }
        if (allGranted) {
            pendingRequest.grant(pendingRequest.resources)
        } else {
            pendingRequest.deny()
        }
    }

    val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // With no view the press returns early yet still counts as handled, because the
            // callback stays enabled.
            val webView = webViewBinding?.webView ?: return
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                closeAndBackToObverio()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs the host activity, so it is built here rather than at construction.
        fileChooserCoordinator = FileChooserHandler(
            this,
            requireActivity(),
        )
        // Either argument may be missing, leaving null; a null URL means no page is loaded.
        trustedUrl = arguments?.getString("trusted_obverio_url")
        apiCookies = arguments?.getString("trusted_obverio_api_cookies")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        val binding = inflater.inflate(
            R.layout.fragment_trusted_web,
            container,
            false,
        )
        // findViewById gives null for a missing ID, which is turned here into an exception naming
        // the resource.
        val webView: TrustedObverioWebView = binding.findViewById<TrustedObverioWebView>(R.id.trusted_obverio_web_view)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    binding.resources.getResourceName(R.id.trusted_obverio_web_view),
                ),
            )
        // The layout root must be a LinearLayout, or this cast throws.
        val nativeLayout = binding as LinearLayout
        webViewBinding = WebViewBinding(
            nativeLayout,
            webView,
        )
        // The click-ID function is passed by reference, so a subclass override is the one the
        // client calls.
        webView.webViewClient = ExternalLinkWebClient(
            requireContext(),
            UrlHandlerFunction(this@TrustedWebFragment),
            ::takeObverioClickIdForExternalNavigation,
        )
        webView.webChromeClient = TrustedWebChromeClient(this)

        webView.setDownloadListener(WebViewDownloadListener(webView))

        // This bridge name must match the one removed in onDestroyView.
        webView.addJavascriptInterface(
            OfflineJsInterface(
                requireContext(),
                ::closeAndBackToObverio,
                ::startSmsUserConsent,
            ),
            "OfflineWebViewAndroidJsClient",
        )
        // A null URL, or one isTrustedUrl rejects, leaves the view blank and loading false.
        val currentTrustedUrl = trustedUrl?.takeIf(::isTrustedUrl)
        if (currentTrustedUrl != null) {
            loading = true
            // The page is not loaded directly; the load action goes to the cookie setter with the
            // cookies and the API base URL.
            CookieSetter.setCookies(
                apiCookies,
                getApiBaseUrl(),
                UrlLoadAction(this, currentTrustedUrl),
            )
        }
        return nativeLayout
    }

    override fun onDestroyView() {
        // SMS listening, the file chooser and any pending permission are ended before the web view
        // is destroyed, while the context is still attached.
        unregisterSmsReceiver()
        fileChooserCoordinator.cancelRequest()
        pendingPermissionRequest?.deny()
        pendingPermissionRequest = null
        // The bridge and chrome client are detached before destroy, so late page or permission
        // calls no longer reach this fragment.
        webViewBinding?.webView?.run {
            stopLoading()
            removeJavascriptInterface("OfflineWebViewAndroidJsClient")
            webChromeClient = null
            destroy()
        }
        // With the binding null, backCallback returns early until a new view exists.
        webViewBinding = null
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only a visible fragment handles back presses; a hidden one lets them through to other
        // callbacks.
        backCallback.isEnabled = !hidden
    }

    override fun onResume() {
        super.onResume()
        // Re-syncs with isHidden on every resume.
        backCallback.isEnabled = !isHidden
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the callback is removed with the view and added again for
        // each new one.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backCallback,
        )
    }

    private fun closeAndBackToObverio() {
        val hostActivity = activity
        // Only a BottomNavHomeActivity host closes the page; with any other host the call has no
        // effect.
        if (hostActivity is BottomNavHomeActivity) {
            // Bridge methods run on a WebView background thread, so the close is posted to the UI
            // thread.
            hostActivity.runOnUiThread {
                hostActivity.closeOfflineAndBackToObverio()
            }
        }
    }

    private fun startSmsUserConsent() {
        // Ends any earlier consent flow first, so each page call starts a fresh one.
        unregisterSmsReceiver()
        smsListening = true
        if (!receiverRegistered) {
            SmsConsentActivity.registerSmsReceiver(requireContext(), smsReceiver)
            receiverRegistered = true
        }
        // A null sender lets the user-consent API accept a message from any sender; if starting
        // fails, listening stops.
        SmsRetriever.getClient(requireContext())
            .startSmsUserConsent(null)
            .addOnFailureListener {
                unregisterSmsReceiver()
            }
    }

    fun unregisterSmsReceiver() {
        smsListening = false
        // Not registered: only smsListening, already cleared above, changes.
        if (!receiverRegistered) {
            return
        }
        // runCatching absorbs the exception from a receiver that is no longer registered or from a
        // detached fragment, and the flag is reset either way.
        runCatching {
            requireContext().unregisterReceiver(smsReceiver)
        }
        receiverRegistered = false
    }

    inner class SmsRetrievedReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Other actions, and any broadcast after listening stopped, are dropped.
            if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION || !smsListening) {
                return
            }

            // A missing status, or a code other than success and timeout, keeps the receiver
            // registered and listening.
            when ((intent.extras?.get(SmsRetriever.EXTRA_STATUS) as? Status)?.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // Without a consent intent there is nothing to show, so listening ends.
                    val consentIntent =
                        intent.extras?.getParcelable<Intent>(
                            SmsRetriever.EXTRA_CONSENT_INTENT,
                        ) ?: return unregisterSmsReceiver()
                    // Sanitize the consent intent before launching it
                    val launchResult = runCatching {
                        // A copy without URI grant flags (what the sanitizer of newer androidx.core
                        // leaves when no flag is allowed).
                        Intent(consentIntent).apply {
                            // Clears just the two URI grant bits: for example, flags 0x10000001
                            // (new task plus read grant) become 0x10000000.
                            flags = flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION).inv()
                        }
                    }.getOrNull()
                    try {
                        // A failed copy or a missing consent activity ends listening; after a
                        // launch the receiver stays registered until the result handler
                        // unregisters it.
                        launchResult?.let(consentIntentLauncher::launch)
                            ?: unregisterSmsReceiver()
                    } catch (_: ActivityNotFoundException) {
                        unregisterSmsReceiver()
                    }
                }

                // Consent timed out with no message, so listening ends.
                CommonStatusCodes.TIMEOUT -> unregisterSmsReceiver()
            }
        }
    }

}
