/*
 * Reports coordinates and address once, cached by OneTimeComputedStamp, so a device that moves
 * keeps sending the first location read.
 */
package ir.dorravo.messaging.stamp

import ir.dorravo.di.MetrixComponent
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.MetrixInternals

internal object LocationInfoStamp : OneTimeComputedStamp() {

    private lateinit var metrix: MetrixComponent

    override val type: ParcelStampType
        get() = ParcelStampType.LOCATION_INFO_STAMP

    override fun collectStampData(): Map<String, Any?> {
        metrix = MetrixInternals.getComponent(MetrixComponent::class.java)
            ?: throw MetrixException("Error trying to retrieve Metrix instance in stamp data provider")
        // A null result turns lat, lon and address into null entries; address is also null when
        // addressInfo is absent.
        val locationInfo = metrix.geoUtils().getLocationInfo()
        return mapOf(
            "lat" to locationInfo?.latitude,
            "lon" to locationInfo?.longitude,
            "address" to locationInfo?.addressInfo?.toMap()
        )
    }
}
