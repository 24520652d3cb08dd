package app.otp

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.webkit.WebViewFeature
import app.client.ConsentClient
import com.google.android.gms.auth.api.phone.SmsRetriever
import ir.obverio.activities.ExternalLinkWebViewActivity
import java.util.Locale

class OtpCoordinator(
    val activity: ExternalLinkWebViewActivity,
    val webView: WebView,
    val smsConsentLauncher: ActivityResultLauncher<Intent>,
) {

    private var pendingRequestId: String? = null
    private var pendingDomain: String? = null
    private var lastRequestId: String? = null
    private var consentRequested = false
    private val webMessageListenerSupported =
        WebViewFeature.isFeatureSupported("WEB_MESSAGE_LISTENER")
    private val documentStartScriptSupported =
        WebViewFeature.isFeatureSupported("DOCUMENT_START_SCRIPT")
    private val smsReceiver = SmsRetrieverReceiver(this)
    private var consentClient: ConsentClient? = null


    fun onOtpRequest(request: WebOtpRequestParser.Request) {

        val requestId = request.requestId
        // The domain is taken from the WebView's current URL, not from the page-supplied payload
        val domain = extractDomain(webView.url) ?: return
        if (lastRequestId == requestId) return


        lastRequestId = requestId
        pendingRequestId?.let { existing ->
            if (existing != requestId) {
                reportError("Superseded by a new OTP request")
            }
        }

        pendingRequestId = requestId
        pendingDomain = domain

        val smsClient = SmsRetriever.getClient(activity)
        smsClient.startSmsUserConsent(null)
            .addOnFailureListener(ExternalLinkRefreshHandler(this))
    }

    fun reportError(message: String) {
        val reqId = pendingRequestId ?: return
        webView.post(WebWebViewJsRunnable(this, reqId, message, 0))
        pendingRequestId = null
        pendingDomain = null
    }

    companion object {
        val allowedOrigins = setOf("*")

        fun extractDomain(raw: String?): String? {
            if (raw.isNullOrBlank()) return null
            return runCatching {
                Uri.parse(raw).host?.trim()?.trim('.')?.lowercase(Locale.ROOT)
            }.getOrNull()
        }
    }
}
