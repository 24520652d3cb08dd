/*
 * Receives the SMS Retriever broadcast for the consent flow and turns it into an outcome for the
 * coordinator. On success it launches the consent intent carried by the broadcast through the
 * coordinator's launcher. On timeout, or when no activity can handle that intent, it reports an
 * error for the pending request. Other actions and status codes are ignored, and the request stays
 * pending.
 */
package app.otp

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

internal class SmsRetrieverReceiver(val owner: OtpCoordinator) : BroadcastReceiver() {
    override fun onReceive(ctx: Context, intent: Intent) {
        when {
            SmsRetriever.SMS_RETRIEVED_ACTION == intent.action -> {
                val extras = intent.extras ?: return
                // The status is read untyped and kept only if it is a Status; anything else ends
                // handling without reporting an outcome.
                val status = extras[SmsRetriever.EXTRA_STATUS]?.let {
                    if (it is Status) { it } else null
                } ?: return
                when (status.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        val consentIntent = extras.getParcelable<Intent>(
                            SmsRetriever.EXTRA_CONSENT_INTENT
                        ) ?: return
                        // The received consent intent is launched as a copy without URI grant flags
                        // (what the sanitizer of newer androidx.core leaves when no flag is allowed)
                        val finalIntent = Intent(consentIntent).apply {
                            // Clears only the read and write grant bits and keeps every other flag
                            // of the copied intent.
                            flags = flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION).inv()
                        }
                        try {
                            owner.smsConsentLauncher.launch(finalIntent)
                        } catch (e: ActivityNotFoundException) {
                            // An ActivityNotFoundException from the launcher is reported to the
                            // page as an error instead of propagating.
                            owner.reportError("OTP consent unavailable")
                        }
                    }
                    CommonStatusCodes.TIMEOUT -> {
                        owner.reportError("OTP request timed out")
                    }
                }
            }
        }
    }
}
