package app.otp

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.consent.ConsentFlow
import app.consent.ConsentOptions
import app.consent.ConsentRequest
import app.consent.ConsentWindow
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

internal class SmsRetrieverReceiver(val owner: OtpCoordinator) : BroadcastReceiver() {
    override fun onReceive(ctx: Context, intent: Intent) {
        when {
            SmsRetriever.SMS_RETRIEVED_ACTION == intent.action -> {
                val extras = intent.extras ?: return
                val status = extras[SmsRetriever.EXTRA_STATUS]?.let {
                    if (it is Status) { it } else null
                } ?: return
                when (status.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        val consentIntent = extras.getParcelable<Intent>(
                            SmsRetriever.EXTRA_CONSENT_INTENT
                        ) ?: return
                        // The received consent intent is rebuilt through the request filter before it is launched
                        val builder = ConsentRequest.Builder()
                        builder.flow = builder.flow.or(ConsentFlow())
                        builder.strict = true
                        builder.window = ConsentWindow()
                        builder.options = builder.options.or(ConsentOptions())
                        builder.validate()
                        val finalIntent = builder
                            .build()
                            .toIntent(consentIntent)
                        try {
                            owner.smsConsentLauncher.launch(finalIntent)
                        } catch (e: ActivityNotFoundException) {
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
