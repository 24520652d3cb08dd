/*
 * Delivers native results to JavaScript in a WebView by building a small script that calls a named
 * function. The name is tried first as a global identifier, then as a property of window, and a
 * console error is logged when neither exists. The bridge and location listeners store the
 * callback names here. Permission and GPS-prompt names are cleared after one delivery, while the
 * location and error names stay until overwritten. Payloads are serialised with Gson and embedded
 * as literals, and each script is posted through activity.runOnUiThread inside a runnable.
 */
package app.webview.location

import android.content.Context
import android.location.Location
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import app.callbacks.ErrorCallbackRunnable
import app.prompts.GpsPromptRunnable
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.gson.Gson
import io.sentry.android.core.SentryLogcatAdapter
import ir.obverio.activities.home.BottomNavHomeActivity

/**
 * Helper class for handling location operations in WebView
 */
class WebViewLocationHelper(
    @JvmField val context: Context,
    val activity: BottomNavHomeActivity,
    @JvmField val webView: WebView,
    val permissionLauncher: ActivityResultLauncher<Array<String>>?,
    val gpsLauncher: ActivityResultLauncher<IntentSenderRequest>?
) {
    /**
     * Read by LocationUpdateCallback on every update, so it stays set across deliveries until the
     * bridge overwrites it.
     */
    var pendingLocationCallback: String? = null
    @JvmField var pendingErrorCallback: String? = null
    /**
     * Cleared by sendPermissionResult after each delivery.
     */
    var permissionCallback: String? = null
    /**
     * Cleared by invokeGpsPromptCallback after each delivery.
     */
    var gpsPromptCallback: String? = null
    /**
     * Built on the first read of value and cached afterwards; the value may be null, which
     * getCurrentLocation checks for.
     */
    @JvmField val fusedClientProvider = lazy { FusedLocationInitializer(this)() }


    fun sendLocation(location: Location, callback: String?) {
        // With no callback name the location is dropped after logging, and nothing reaches the
        // page.
        if (callback.isNullOrEmpty()) {
            SentryLogcatAdapter.e("WebViewLocationHelper", "No callback specified for location")
            return
        }

        // Missing altitude, bearing or speed become null entries, which Gson's default settings
        // leave out of the JSON. Latitude, longitude, accuracy and timestamp, taken from
        // Location.time in milliseconds, are always present.
        val locationData = mapOf(
            "latitude" to location.latitude,
            "longitude" to location.longitude,
            "accuracy" to location.accuracy,
            "altitude" to if (location.hasAltitude()) location.altitude else null,
            "bearing" to if (location.hasBearing()) location.bearing else null,
            "speed" to if (location.hasSpeed()) location.speed else null,
            "timestamp" to location.time
        )

        val gson = Gson()
        val locationJson = gson.toJson(locationData)

        // The callback name is inserted as raw script text, so it must be a valid JavaScript
        // identifier or member expression.
        val script = """
            (function() {
                if (typeof $callback === 'function') {
                    $callback($locationJson);
                } else if (typeof window.$callback === 'function') {
                    window.$callback($locationJson);
                } else {
                    console.error('Location callback not found: $callback');
                }
            })();
        """.trimIndent()

        activity.runOnUiThread(LocationJsRunnable(this, script, callback, location))
    }

    fun reportError(error: String, callback: String?) {
        if (callback.isNullOrEmpty()) {
            SentryLogcatAdapter.e("WebViewLocationHelper", "No error callback specified, error: $error")
            return
        }

        // Bridge error codes such as PERMISSION_DENIED or GPS_DISABLED reach the page as {"error":
        // code}.
        val errorData = mapOf("error" to error)
        val gson = Gson()
        val errorJson = gson.toJson(errorData)

        val script = """
            (function() {
                if (typeof $callback === 'function') {
                    $callback($errorJson);
                } else if (typeof window.$callback === 'function') {
                    window.$callback($errorJson);
                } else {
                    console.error('Error callback not found: $callback');
                }
            })();
        """.trimIndent()

        activity.runOnUiThread(ErrorCallbackRunnable(this, script, callback, error))
    }

    /**
     * Sends a permission result to JavaScript via callback
     */
    fun sendPermissionResult(result: Map<String, Boolean>) {
        if (permissionCallback.isNullOrEmpty()) {
            SentryLogcatAdapter.e("WebViewLocationHelper", "No permission result callback specified")
            return
        }

        val gson = Gson()
        // Maps permission name to granted flag, for example {"android.permission.CAMERA": true};
        // an empty map becomes {}.
        val resultJson = gson.toJson(result)

        val script = """
            (function() {
                if (typeof $permissionCallback === 'function') {
                    $permissionCallback($resultJson);
                } else if (typeof window.$permissionCallback === 'function') {
                    window.$permissionCallback($resultJson);
                } else {
                    console.error('Permission result callback not found: $permissionCallback');
                }
            })();
        """.trimIndent()

        activity.runOnUiThread(EvaluateJsRunnable(this, script, result))
        // The script has already captured the name, so clearing it here does not affect this
        // delivery. A later result without a new requestPermissions call is only logged.
        permissionCallback = null
    }

    fun invokeGpsPromptCallback(granted: Boolean) {
        if (gpsPromptCallback.isNullOrEmpty()) {
            SentryLogcatAdapter.e("WebViewLocationHelper", "No GPS prompt callback specified")
            return
        }

        // granted is inserted as the JavaScript literal true or false.
        val script = """
            (function() {
                if (typeof $gpsPromptCallback === 'function') {
                    $gpsPromptCallback($granted);
                } else if (typeof window.$gpsPromptCallback === 'function') {
                    window.$gpsPromptCallback($granted);
                } else {
                    console.error('GPS prompt callback not found: $gpsPromptCallback');
                }
            })();
        """.trimIndent()

        activity.runOnUiThread(GpsPromptRunnable(this, script, granted))
        gpsPromptCallback = null
    }

    /**
     * Only ConnectionResult.SUCCESS counts. Any other status, or an exception during the check,
     * gives false.
     */
    fun isPlayServicesAvailable(): Boolean = try {
        GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    } catch (e: Exception) {
        SentryLogcatAdapter.d("WebViewLocationHelper", "Error checking Google Play Services availability", e)
        false
    }
}
