/*
 * Base activity that forces the fa locale, shows a no-network snackbar driven by connectivity
 * broadcasts, and runs the SMS User Consent flow. An SMS broadcast from Play services yields a
 * consent intent, which is launched. onActivityResult then pulls the verification code out of the
 * message into the shared smsCode LiveData. The flags waitingForSms, consentLaunched and
 * receiverRegistered tie these steps together: onPause keeps the SMS state only while the consent
 * screen is up, and resetSmsState clears it. Subclasses supply the view that decides whether a
 * snackbar is built.
 */
package app.externalweb

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.MutableLiveData

import account.UserCallback
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.material.snackbar.Snackbar
import com.orhanobut.hawk.Hawk

import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel

import ir.obverio.R
import ir.obverio.network.ApiClient
import verification.CodeVerificationConsts

import java.util.Locale

abstract class SmsConsentActivity : AppCompatActivity() {

    companion object {
        /**
         * Shared by every instance through the companion. It is set with setValue from
         * onActivityResult, so observers receive the code on the main thread.
         */
        val smsCode = MutableLiveData<String>()

        /**
         * Registers a receiver of Play services' SMS broadcast, which comes from another app: only
         * it may send it, and from Android 13 the receiver is also marked exported.
         */
        @JvmStatic
        fun registerSmsReceiver(context: Context, receiver: BroadcastReceiver) {
            val smsFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, smsFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
            } else {
                context.registerReceiver(receiver, smsFilter, SmsRetriever.SEND_PERMISSION, null)
            }
        }

        @JvmStatic
        fun logNetworkState(@Suppress("UNUSED_PARAMETER") activity: SmsConsentActivity, state: String) {
            // Records a breadcrumb that is attached to later Sentry events; the activity argument
            // is not used.
            Breadcrumb().apply {
                category = "Network"
                message = "Network state is $state"
                level = SentryLevel.INFO
            }.also {
                Sentry.addBreadcrumb(it)
            }
        }

        @JvmStatic
        fun adjustSnackbarLayout(view: View) {
            // Drops inset handling so the snackbar sits full width against the bottom edge instead
            // of being padded by system windows.
            view.fitsSystemWindows = false
            ViewCompat.setOnApplyWindowInsetsListener(view, null)
            val params = view.layoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT

            // FrameLayout.LayoutParams extends MarginLayoutParams, so it must be matched first to
            // also get bottom gravity. Any other params type only gets the full width.
            when (params) {
                is FrameLayout.LayoutParams -> {
                    params.gravity = Gravity.BOTTOM
                    params.setMargins(0, 0, 0, 0)
                }

                is ViewGroup.MarginLayoutParams -> {
                    params.setMargins(0, 0, 0, 0)
                }
            }

            // Assigning the params back makes the view apply the changes.
            view.layoutParams = params
        }
    }

    /**
     * Returns the flag set after super.onDestroy, so it is still false while super.onDestroy runs.
     */
    final override fun isDestroyed(): Boolean = destroyed

    var snackbar: Snackbar? = null
    var destroyed = false
    /**
     * True only between the start of a wait and resetSmsState; SMS broadcasts arriving outside
     * that window are ignored.
     */
    var waitingForSms = false
    /**
     * Set just before the consent screen is launched, so onPause can tell that the pause was
     * caused by it.
     */
    var consentLaunched = false
    /**
     * Tracks whether smsReceiver is currently registered, so unregistering happens at most once
     * per registration.
     */
    var receiverRegistered = false
    val networkRetryAction = View.OnClickListener { onNetworkProblemClick(it) }
    /**
     * CONNECTIVITY_ACTION is a sticky broadcast, so registering in onResume delivers the current
     * state straight away.
     */
    val connectivityFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
    val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts are ignored until onResume has built a snackbar, which happens only when
            // getAnchorView returns a view.
            val snackbarInstance = snackbar ?: return

            val connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
            if (activeNetwork?.isConnectedOrConnecting == true) {
                snackbarInstance.dismiss()
                // Being online again refreshes the stored user, when one is stored.
                if (Hawk.contains("obverio_user")) ApiClient.service.getUser()
                    .enqueue(UserCallback())
                logNetworkState(this@SmsConsentActivity, "online")
            } else {
                logNetworkState(this@SmsConsentActivity, "offline")
                if (Hawk.contains("lastDismiss")) {
                    // lastDismiss is a millisecond timestamp written elsewhere. Dismissed 90000 ms
                    // ago, 90000 < 120000, so the snackbar stays hidden; 150000 ms ago, it shows
                    // again.
                    val lastDismiss: Long = Hawk.get("lastDismiss")
                    val nowMillis = System.currentTimeMillis()
                    if (nowMillis - lastDismiss < 120000L) {
                        // Dismissed within the last two minutes: keep the snackbar hidden.
                        snackbarInstance.dismiss()
                    } else {
                        snackbarInstance.show()
                    }
                } else {
                    snackbarInstance.show()
                }
            }
        }
    }

    val smsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION != intent.action) return
            // A message that arrives when no code is awaited is dropped without touching any
            // state.
            if (!waitingForSms) return

            val extras = intent.extras ?: return
            val smsRetrieverStatus =
                extras[SmsRetriever.EXTRA_STATUS] as? Status ?: return

            // Status codes other than SUCCESS and TIMEOUT leave the state unchanged.
            when (smsRetrieverStatus.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // Get consent intent
                    val consentIntent: Intent? = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT)
                    if (consentIntent == null) {
                        resetSmsState()
                        return
                    }

                    try {
                        // A copy without URI grant flags (what the sanitizer of newer androidx.core
                        // leaves when no flag is allowed).
                        val consentIntentToLaunch = Intent(consentIntent).apply {
                            flags = flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION).inv()
                        }

                        // This flag must be set before launching, because the consent screen
                        // pauses this activity and onPause would otherwise reset the wait. The
                        // receiver is dropped because the consent result now carries the message.
                        consentLaunched = true
                        if (receiverRegistered) {
                            try {
                                unregisterReceiver(smsReceiver)
                            } catch (e: IllegalArgumentException) {
                                // already unregistered
                            }
                            receiverRegistered = false
                        }

                        // The user's answer returns to onActivityResult under smsRequestCode.
                        startActivityForResult(consentIntentToLaunch, smsRequestCode)
                    } catch (e: ActivityNotFoundException) {
                        // With no activity to show consent, the wait is abandoned.
                        resetSmsState()
                    }
                }

                CommonStatusCodes.TIMEOUT -> {
                    resetSmsState()
                }
            }
        }
    }

    /**
     * Returning null means no network snackbar is created in onResume, so connectivity changes
     * show nothing.
     */
    abstract fun getAnchorView(): View?

    fun resetSmsState() {
        waitingForSms = false
        consentLaunched = false
        if (!receiverRegistered) return
        try {
            unregisterReceiver(smsReceiver)
        } catch (e: IllegalArgumentException) {
            // already unregistered
        }
        receiverRegistered = false
    }

    /**
     * Matched in onActivityResult to pick out the consent screen's result.
     */
    val smsRequestCode = 22124

    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == smsRequestCode) {
            // Read before resetSmsState clears it. A result counts only if a wait was active, the
            // user allowed access and data came back; a refusal just resets.
            val wasWaiting = waitingForSms
            resetSmsState()
            if (wasWaiting && resultCode == Activity.RESULT_OK && data != null) {
                val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                // Messages where no code is found leave smsCode untouched.
                CodeVerificationConsts.getVerificationCode(message)?.code?.let {
                    smsCode.value = it
                }
            }
        }
    }

    private fun onNetworkProblemClick(@Suppress("UNUSED_PARAMETER") view: View) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate so the setup done there already uses the fa configuration;
        // the process-wide default locale changes too.
        val locale = Locale("fa")
        Locale.setDefault(locale)
        val res = resources
        val configuration = res.configuration
        configuration.setLocale(locale)
        res.updateConfiguration(configuration, res.displayMetrics)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyed = true
    }

    override fun onPause() {
        super.onPause()
        try {
            // Paired with the registration at the end of every onResume.
            unregisterReceiver(connectivityReceiver)
        } catch (e: IllegalArgumentException) {
            // already unregistered
        }
        // A pause with no consent screen up abandons the wait. A pause caused by the consent
        // screen keeps the flags so the result is still accepted, and only the receiver is
        // released.
        val isConsentInProgress = consentLaunched
        if (!isConsentInProgress) {
            resetSmsState()
            return
        }
        if (receiverRegistered) {
            try {
                unregisterReceiver(smsReceiver)
            } catch (e: IllegalArgumentException) {
                // already unregistered
            }
            receiverRegistered = false
        }
    }

    override fun onResume() {
        super.onResume()

        // Reapplied on every resume, so fa holds even if the default locale or configuration
        // changed while paused.
        val locale = Locale("fa")
        Locale.setDefault(locale)
        val res = resources
        val configuration = res.configuration
        configuration.setLocale(locale)
        res.updateConfiguration(configuration, res.displayMetrics)

        val anchorView = getAnchorView()
        if (anchorView != null) {
            // Find the root Snackbar's container: this is the ViewGroup that contains our activity's
            // main content.
            val parent = findViewById<View>(android.R.id.content) ?: anchorView

            // Each resume replaces the snackbar. The new one stays hidden until the connectivity
            // receiver calls show.
            snackbar?.dismiss()
            val newSnackbar = Snackbar.make(
                parent,
                getString(R.string.no_network),
                Snackbar.LENGTH_INDEFINITE
            )
            newSnackbar.setAction(getString(R.string.retry), networkRetryAction)

            val snackbarLayout = newSnackbar.view
            val ibFont = ResourcesCompat.getFont(this, R.font.ibmplexsansarabic_text_medium)
            val ibFontRegular = ResourcesCompat.getFont(this, R.font.ibmplexsansarabic_text_regular)
            snackbarLayout.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.run {
                typeface = ibFont
            }
            snackbarLayout.findViewById<TextView>(com.google.android.material.R.id.snackbar_action)?.run {
                typeface = ibFontRegular
            }
            // Applied now and again by SnackbarRestoreCallback once shown.
            adjustSnackbarLayout(snackbarLayout)

            // Re-apply the layout adjustments once the Snackbar is shown.
            newSnackbar.addCallback(SnackbarRestoreCallback())
            this.snackbar = newSnackbar
        }

        // Registered after the snackbar is built, so the sticky state delivered on registration
        // can already show or dismiss it.
        registerReceiver(
            connectivityReceiver,
            connectivityFilter
        )
    }
}
