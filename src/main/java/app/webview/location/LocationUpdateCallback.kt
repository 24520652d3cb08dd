/*
 * Forwards each fused location update to the page: the latest fix goes to the helper's pending
 * location callback, otherwise LOCATION_UNAVAILABLE goes to its pending error callback.
 */
package app.webview.location

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class LocationUpdateCallback(
    private val helper: WebViewLocationHelper
) : LocationCallback() {
    override fun onLocationResult(result: LocationResult) {
        result.lastLocation?.let { location ->
            helper.sendLocation(location, helper.pendingLocationCallback)
        } ?: helper.reportError(
            "LOCATION_UNAVAILABLE",
            helper.pendingErrorCallback
        )
    }
}
