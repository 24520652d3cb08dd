/*
 * Connects a WebOTP request from the WebView page to the Play services SMS User Consent flow.
 * Construction registers the JavaScript bridge and the SMS broadcast receiver. A page request
 * reaches handleRequest, which records it as pending together with the host of the current URL and
 * starts consent. The receiver or the failure listener later ends it through reportError. Only one
 * request is pending at a time, and release must be called to unregister the receiver.
 */
package app.otp

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.webkit.WebViewFeature
import app.externalweb.SmsConsentActivity
import com.google.android.gms.auth.api.phone.SmsRetrieverClient as ConsentClient
import com.google.android.gms.auth.api.phone.SmsRetriever
import ir.obverio.activities.ExternalLinkWebViewActivity
import java.util.Locale

class OtpCoordinator(
    val activity: ExternalLinkWebViewActivity,
    @JvmField val webView: WebView,
    val smsConsentLauncher: ActivityResultLauncher<Intent>,
) {

    /**
     * Holds the id of the request that is waiting for an outcome. It is null once an outcome has
     * been reported.
     */
    @JvmField var pendingRequest: String? = null
    @JvmField var expectedDomain: String? = null
    var pendingKey: String? = null
    var shimInstalled = false
    private var lastRequestId: String? = null
    private var consentRequested = false
    private val webMessageListenerSupported =
        WebViewFeature.isFeatureSupported("WEB_MESSAGE_LISTENER")
    private val documentStartScriptSupported =
        WebViewFeature.isFeatureSupported("DOCUMENT_START_SCRIPT")
    private val smsReceiver = SmsRetrieverReceiver(this)

    init {
        // The page's WebOTP shim reports its requests through this bridge; the consent
        // broadcast comes to the receiver.
        webView.addJavascriptInterface(OtpJsBridge(JsMessageReference(this)), "ObverioOtpDebugBridge")
        SmsConsentActivity.registerSmsReceiver(activity, smsReceiver)
    }

    fun release() {
        // Unregistering a receiver that is not registered throws, so a repeated release is
        // tolerated.
        runCatching { activity.unregisterReceiver(smsReceiver) }
    }
    private var consentClient: ConsentClient? = null


    fun handleRequest(request: WebOtpRequestParser.Request) {

        val requestId = request.requestId
        // The domain is taken from the WebView's current URL, not from the page-supplied payload
        val domain = extractHost(webView.url) ?: return
        // A request id that arrives again is ignored, so repeated bridge calls do not restart
        // consent.
        if (lastRequestId == requestId) return


        lastRequestId = requestId
        // A different request still pending first receives an error, because reportError posts it
        // under the old id and then clears it.
        pendingRequest?.let { existing ->
            if (existing != requestId) {
                reportError("Superseded by a new OTP request")
            }
        }

        pendingRequest = requestId
        expectedDomain = domain
        pendingKey = extractKey(webView.url)

        val smsClient = SmsRetriever.getClient(activity)
        // A null sender asks for consent on a message from any sender. Start failures are passed
        // to the failure handler.
        smsClient.startSmsUserConsent(null)
            .addOnFailureListener(ExternalLinkRefreshHandler(this))
    }

    fun fail(message: String) = reportError(message)

    fun reportError(message: String) {
        // With nothing pending this is a no-op, so a second error for the same request is dropped.
        val reqId = pendingRequest ?: return
        webView.post(WebViewJsRunnable(this, reqId, message, 0))
        pendingRequest = null
        expectedDomain = null
    }

    companion object {
        val allowedOrigins = setOf("*")

        @JvmStatic
        fun extractKey(raw: String?): String? = extractHost(raw)

        @JvmStatic
        fun extractHost(raw: String?): String? {
            if (raw.isNullOrBlank()) return null
            return runCatching {
                Uri.parse(raw).host?.trim()?.trim('.')?.lowercase(Locale.ROOT)
            }.getOrNull()
        }
    }
}
