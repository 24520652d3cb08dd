package ir.dorravo.utils

/**
 * A data object to hold location information like latitude and longitude or address
 */
data class LocationInfo(
    val latitude: Double?,
    val longitude: Double?,
    val addressInfo: LocationAddressInfo?
)
