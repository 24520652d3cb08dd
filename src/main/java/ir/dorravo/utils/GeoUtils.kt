package ir.dorravo.utils

import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import ir.dorravo.internal.log.Mlog
import java.util.Locale

class GeoUtils(private val context: Context) {
    /**
     * Resolved on first use, and null if the system service is absent.
     */
    private val locationManager: LocationManager? by lazy {
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
    }

    /**
     * Copies every Address field unchanged, so any field the geocoder left unset stays null.
     */
    private fun getAddressInfo(address: Address): LocationAddressInfo {
        return LocationAddressInfo(
            featureName = address.featureName,
            adminArea = address.adminArea,
            subAdminArea = address.subAdminArea,
            locality = address.locality,
            subLocality = address.subLocality,
            thoroughfare = address.thoroughfare,
            subThoroughfare = address.subThoroughfare,
            premises = address.premises,
            postalCode = address.postalCode,
            countryCode = address.countryCode,
            countryName = address.countryName,
            latitude = address.latitude,
            longitude = address.longitude
        )
    }

    /**
     * Either coarse or fine permission is enough. Without both, getLastKnownLocation returns null
     * before touching the LocationManager.
     */
    private fun hasLocationPermissions(): Boolean =
        PermissionChecker.hasPermission(context, PermissionChecker.ACCESS_COARSE_LOCATION) ||
            PermissionChecker.hasPermission(context, PermissionChecker.ACCESS_FINE_LOCATION)

    @SuppressLint("MissingPermission")
    // SuppressLint Reason: location permission check included in hasLocationPermissions()
    fun getLastKnownLocation(): Location? {
        // if the app doesn't have location permissions, we can't get GPS info
        if (!hasLocationPermissions()) return null
        // Only enabled providers are listed. If the system service is unavailable, the result is
        // null, the same as when permission is missing.
        val providerList = locationManager?.getProviders(true) ?: return null
        var bestLocation: Location? = null
        for (provider in providerList) {
            // keep the most recent last known location among the enabled providers
            val location = locationManager?.getLastKnownLocation(provider) ?: continue
            Mlog.debug(
                "Location",
                "retrieved last known location",
                "Provider" to provider,
                "location" to "${location.latitude}, ${location.longitude}"
            )
            // Picks the newest fix by time across providers. A provider with no cached location is
            // skipped, and an older fix never replaces a newer one.
            if (bestLocation == null || location.time > bestLocation.time) {
                bestLocation = location
            }
        }

        return bestLocation
    }

    /**
     * This function will get the latest known location infos: [LocationInfo] for current device
     * if no last known location is available, returns null
     * if address info is not found, [LocationInfo.addressInfo] will be null
     */
    fun getLocationInfo(): LocationInfo? {
        val latestLocation = getLastKnownLocation() ?: return null

        val geocoder = Geocoder(context, Locale.getDefault())
        // at most one address is requested
        val locationAddressInfo = try {
            // Requests at most one address, and only the first is used. Any exception from the
            // geocoder (no backend or network, for example) is logged and treated as an empty
            // result, so the location is still returned with addressInfo set to null.
            geocoder.getFromLocation(latestLocation.latitude, latestLocation.longitude, 1)
        } catch (e: Exception) {
            Mlog.error(
                "Location",
                "Error trying to get location addresses",
                "message" to e.localizedMessage
            )
            emptyList()
        }

        // Latitude and longitude come from the device fix, not from the geocoded address.
        return LocationInfo(
            latitude = latestLocation.latitude,
            longitude = latestLocation.longitude,
            addressInfo = locationAddressInfo.firstOrNull()?.let { address ->
                getAddressInfo(address)
            }
        )
    }
}
