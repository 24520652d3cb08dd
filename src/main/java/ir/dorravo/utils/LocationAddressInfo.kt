/*
 * Holds address fields copied from a reverse-geocoded address, each nullable, plus coordinates
 * that default to 0.0, and can flatten them into a string-keyed map.
 */
package ir.dorravo.utils

/**
 * A data object to store location address infos
 */
data class LocationAddressInfo (
    val featureName: String? = null,
    val adminArea: String? = null,
    val subAdminArea: String? = null,
    val locality: String? = null,
    val subLocality: String? = null,
    val thoroughfare: String? = null,
    val subThoroughfare: String? = null,
    val premises: String? = null,
    val postalCode: String? = null,
    val countryCode: String? = null,
    val countryName: String? = null,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0
) {
    /**
     * Keys match the property names except the coordinates, which become "lat" and "lon"; null
     * fields are kept in the map with null values rather than left out.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "featureName" to featureName,
        "adminArea" to adminArea,
        "subAdminArea" to subAdminArea,
        "locality" to locality,
        "subLocality" to subLocality,
        "thoroughfare" to thoroughfare,
        "subThoroughfare" to subThoroughfare,
        "premises" to premises,
        "postalCode" to postalCode,
        "countryCode" to countryCode,
        "countryName" to countryName,
        "lat" to latitude,
        "lon" to longitude,
    )
}
