/*
 * Exposes native location, permission, GPS, SMS-consent and storage operations to JavaScript
 * running in a WebView. The location methods store the page's callback names on
 * WebViewLocationHelper first. They then start an Android request whose result later returns to
 * those names through the helper's sendLocation, reportError, sendPermissionResult or
 * invokeGpsPromptCallback. When the helper is null, the void methods log and return without
 * calling back, and the Boolean checks return false. Requested permission names build up in the
 * Hawk key "requested_permissions", which lets checkIsPermissionPermanentlyDenied tell a
 * never-asked permission from a permanently refused one.
 */
package app.webview.location

import android.Manifest
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.webkit.JavascriptInterface
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.externalweb.SmsConsentActivity
import app.listeners.LocationSuccessListener
import app.network.ApiClientHolder
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.orhanobut.hawk.Hawk
import io.sentry.Sentry
import io.sentry.android.core.SentryLogcatAdapter
import io.sentry.instrumentation.file.LastLocationFailureListener
import ir.dorravo.analytics.MetrixAnalytics
import ir.obverio.models.City
import java.net.URISyntaxException
import location.GpsSettings

/**
 * The two function parameters carry page events out of the bridge: scrollListener receives each
 * reported scroll position and apiUrlSetter receives the normalised API URL.
 */
class WebLocationBridge(
    private val activity: EmptyResultSupplier,
    context: Context,
    private val helper: WebViewLocationHelper?,
    private val scrollListener: (Int) -> Unit,
    private val apiUrlSetter: (String?) -> Unit
) : WebAppBridge(context) {
    @JavascriptInterface
    fun promptToGpsTurnOn(j: String?) {
        val loc = helper ?: run {
            SentryLogcatAdapter.e("JsClient", "Location helper not initialized")
            return
        }
        // The name in j is stored before anything else so that both the launcher's later result
        // and the immediate false below can reach it; invokeGpsPromptCallback clears it after one
        // delivery.
        loc.gpsPromptCallback = j
        val launcher = loc.gpsLauncher
        // With a launcher, the answer arrives later through the launcher's result, and returning
        // here keeps the false fallback from also firing.
        if (launcher != null) {
            GpsSettings.requestEnable(launcher, loc.activity)
            return
        }

        SentryLogcatAdapter.w("WebViewLocationHelper", "GPS launcher not initialized")
        // Without a launcher the page still gets exactly one answer, false, so it is not left
        // waiting.
        loc.invokeGpsPromptCallback(false)
    }

    /**
     * Checks run in a fixed order: helper, fused client, permission, then GPS provider. The first
     * failure sends one error code to errorCallback and stops, and only when all pass is the last
     * known location requested.
     */
    @JavascriptInterface
    fun getCurrentLocation(callback: String?, errorCallback: String?) {
        val loc = helper ?: run {
            SentryLogcatAdapter.e("JsClient", "Location helper not initialized")
            return
        }
        val context = loc.context
        val fusedClient = loc.fusedClientProvider

        // Both names are stored before any check so that the helper's error path and
        // LocationUpdateCallback, which reads these fields on every update, can reach the page.
        loc.pendingLocationCallback = callback
        loc.pendingErrorCallback = errorCallback

        // fusedClientProvider is lazy, so the first call here creates the client, and a null value
        // means it could not be created.
        val client = fusedClient.value ?: run {
            SentryLogcatAdapter.e("WebViewLocationHelper", "Fused Location API not available")
            loc.reportError("FUSED_LOCATION_UNAVAILABLE", errorCallback)
            return
        }

        // Runtime permissions apply from API 23; on older versions this block is skipped and
        // install-time permissions are assumed.
        if (Build.VERSION.SDK_INT >= 23) {
            val permission1 = ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

            val permission2 = ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

            // Either fine or coarse access is enough; PERMISSION_DENIED is reported only when both
            // are missing.
            if (!permission1 && !permission2) {
                SentryLogcatAdapter.e("WebViewLocationHelper", "Location permission not granted")
                loc.reportError("PERMISSION_DENIED", errorCallback)
                return
            }

        }

        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is checked, so with GPS off the call ends with GPS_DISABLED even
        // when network location is allowed.
        val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

        if (!isGpsEnabled) {
            SentryLogcatAdapter.e("WebViewLocationHelper", "GPS is disabled")
            loc.reportError("GPS_DISABLED", errorCallback)
            return
        }

        try {
            // The success listener is paired with callback and the failure listener with
            // errorCallback, each given the helper so it can deliver its own result.
            client.lastLocation?.addOnSuccessListener(LocationSuccessListener(LocationRequestCallback(loc, callback)))
                ?.addOnFailureListener(LastLocationFailureListener(loc, errorCallback))

        } catch (e: SecurityException) {
            // A SecurityException, for example when permission is revoked between the check above
            // and this call, is reported to the page as PERMISSION_DENIED.
            SentryLogcatAdapter.d("WebViewLocationHelper", "Security exception getting location", e)
            loc.reportError("PERMISSION_DENIED", errorCallback)
        }
    }

    @JavascriptInterface
    fun requestPermissions(csvPermissions: String, callback: String?) {
        // For example "a, b" becomes ["a", "b"]; an empty string yields a single empty name.
        val perms = csvPermissions.split(",").map { it.trim() }
        val loc = helper ?: run {
            SentryLogcatAdapter.e("JsClient", "Location helper not initialized")
            return
        }
        // Stored for sendPermissionResult, which clears it after one delivery.
        loc.permissionCallback = callback

        // Names are added before the launch and never removed, and duplicates collapse because the
        // store is a set.
        val current = Hawk.get<Set<String>>("requested_permissions", emptySet()).toMutableSet()
        current.addAll(perms)
        Hawk.put("requested_permissions", current)

        loc.permissionLauncher?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                it.launch(perms.toTypedArray())
            }
        } ?: run {
            SentryLogcatAdapter.w("WebViewLocationHelper", "Permission launcher not initialized")
            // Without a launcher the page gets an empty result map at once, which serialises to
            // {}.
            loc.sendPermissionResult(emptyMap())
        }

    }

    /**
     * Any exception during the check returns false instead of reaching JavaScript.
     */
    @JavascriptInterface
    fun checkPermission(permission: String): Boolean = try {
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    } catch (e: Exception) {
        SentryLogcatAdapter.d("JsClient", "Error checking permission: $permission", e)
        false
    }

    /**
     * True only when the permission is not granted and the system asks for a rationale, which is
     * the state after a refusal without "don't ask again".
     */
    @JavascriptInterface
    fun checkShouldShowRationalModal(permission: String): Boolean = helper?.let {
        ContextCompat.checkSelfPermission(
            it.context,
            permission
        ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.shouldShowRequestPermissionRationale(
            it.activity, permission
        )
    } ?: false

    /**
     * "Not granted and no rationale" holds both before the first request and after a permanent
     * refusal. The stored requested_permissions set tells them apart, so a never-requested
     * permission returns false.
     */
    @JavascriptInterface
    fun checkIsPermissionPermanentlyDenied(permission: String): Boolean = helper?.let {
        if (ContextCompat.checkSelfPermission(
                it.context,
                permission
            ) != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(
                it.activity, permission
            )
        ) {
            Hawk.get<Set<String>>("requested_permissions", emptySet()).contains(permission)
        } else {
            false
        }
    } ?: false

    /**
     * With a null helper this returns false whatever the real GPS state is.
     */
    @JavascriptInterface
    fun checkGpsIsOn(): Boolean = helper?.let {
        val locationManager = it.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    } ?: false

    @JavascriptInterface
    fun openAppSettings() {
        helper?.let {
            val ctx = it.context
            try {
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-Activity context; a
                // failure to start is logged and swallowed.
                ctx.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", ctx.packageName, null)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                })
            } catch (e: Exception) {
                SentryLogcatAdapter.d("WebViewLocationHelper", "Failed to open app settings", e)
            }

        } ?: SentryLogcatAdapter.e("JsClient", "Location helper not initialized")
    }

    /**
     * Reports Play services availability only, not whether the fused client was actually created.
     */
    @JavascriptInterface
    fun isFusedLocationAvailable(): Boolean = helper?.isPlayServicesAvailable() ?: false

    @JavascriptInterface
    fun sendMetrixEvent(eventName: String) = MetrixAnalytics.newEvent(eventName)

    @JavascriptInterface
    fun getHeaderSettings(): String? = null

    @JavascriptInterface
    fun startSmsUserConsent() {
        var context = context
        var activity: SmsConsentActivity? = null
        // Walks the ContextWrapper chain from the bridge's context, stopping at the first
        // SmsConsentActivity or at the first context that is not a wrapper.
        while (true) {
            if (context is SmsConsentActivity) {
                activity = context
                break
            }
            if (context !is ContextWrapper) {
                break
            }
            context = context.baseContext
        }
        activity ?: run {
            SentryLogcatAdapter.e("JsClient", "Unable to start SMS User Consent. ObverioActivity not found.")
            return
        }
        activity.resetSmsState()
        activity.waitingForSms = true

        // The receiverRegistered flag keeps repeated calls from registering the same receiver
        // twice.
        if (!activity.receiverRegistered) {
            SmsConsentActivity.registerSmsReceiver(activity, activity.smsReceiver)
            activity.receiverRegistered = true
        }

        // A null sender lets the consent prompt match a message from any sender.
        SmsRetriever.getClient(activity).startSmsUserConsent(null)
            // Consent could not start, so no SMS will come: the wait ends at once.
            .addOnFailureListener { activity.resetSmsState() }
    }

    @JavascriptInterface
    fun webViewContentScrolled(position: Int, url: String) {
        // Only the position is forwarded; url is not used.
        scrollListener(position)
    }

    @JavascriptInterface
    @Throws(URISyntaxException::class)
    fun saveDeliverCity(s: String?) {
        // Null or malformed JSON leaves city null, and then nothing is stored.
        val city = try {
            ApiClientHolder.gson.fromJson(s, City::class.java)
        } catch (e: Exception) {
            null
        }
        city.toString()
        city?.let {
            val cities = listOf(it)
            // Each Hawk write has its own try, so a failed write is reported to Sentry without
            // stopping the later steps.
            try {
                Hawk.put("selected_cities", cities)
            } catch (t: Exception) {
                Sentry.captureException(t)
            }
            val id = city.id
            try {
                Hawk.put("delivery_location", id)
            } catch (t: Exception) {
                Sentry.captureException(t)
            }
            // The cookie is set even when the Hawk writes above failed.
            ApiClientHolder.setCookie("deliver_city", city.id)
        }
    }

    @JavascriptInterface
    fun setApiUrl(url: String?) {
        // Surrounding whitespace is removed and a blank value becomes null, so " value " is passed
        // on as "value" and "   " as null.
        val newUrl = url?.let {
            val trimmed = it.trim()
            if (trimmed.isNotEmpty()) trimmed else null
        }
        apiUrlSetter(newUrl)

    }
}
