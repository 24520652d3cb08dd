/*
 * Runs one asynchronous settings check and reports to the activity through onGpsEnableResult, with
 * true when the check passes. On a resolvable failure with a launcher present, the system dialog
 * is launched and nothing is reported here; the answer then comes through the launcher's result.
 */
package location

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import ir.obverio.activities.home.BottomNavHomeActivity

/**
 * Asks Play services' location settings to switch GPS on: the system dialog comes through the
 * launcher, whose result reaches the activity. When GPS is on already, or no dialog can be shown,
 * the activity gets the answer at once.
 */
object GpsSettings {
    @JvmStatic
    fun requestEnable(launcher: ActivityResultLauncher<IntentSenderRequest>?, activity: BottomNavHomeActivity) {
        val request = LocationSettingsRequest.Builder()
            .addLocationRequest(LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000L).build())
            .setAlwaysShow(true)
            .build()
        LocationServices.getSettingsClient(activity).checkLocationSettings(request)
            .addOnSuccessListener { activity.onGpsEnableResult(true) }
            .addOnFailureListener { e ->
                if (e is ResolvableApiException && launcher != null) {
                    launcher.launch(IntentSenderRequest.Builder(e.resolution).build())
                } else {
                    activity.onGpsEnableResult(false)
                }
            }
    }
}
