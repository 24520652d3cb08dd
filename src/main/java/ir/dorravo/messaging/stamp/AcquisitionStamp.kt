/*
 * Serializes the current attribution data as a map stamp; because it extends DynamicStamp,
 * collectStampData runs again on every serialization, so a newer attribution result shows up in
 * later payloads.
 */
package ir.dorravo.messaging.stamp

import ir.dorravo.di.MetrixComponent
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.MetrixInternals

internal object AcquisitionStamp : DynamicStamp() {

    private lateinit var metrix: MetrixComponent

    override val type: ParcelStampType
        get() = ParcelStampType.ACQUISITION_INFO_STAMP

    override fun collectStampData(): Map<String, Any?> {
        // Throws MetrixException when no component is registered, which also keeps the lateinit
        // field from being read before it is assigned.
        metrix = MetrixInternals.getComponent(MetrixComponent::class.java)
            ?: throw MetrixException("Error trying to retrieve Metrix instance in stamp data provider")
        val attribution = metrix.attributionManager().attributionData
        return mapOf(
            "source" to attribution.acquisitionSource,
            "campaign" to attribution.acquisitionCampaign,
            "adSet" to attribution.acquisitionAdSet,
            "ad" to attribution.acquisitionAd,
            "trackerToken" to attribution.trackerToken,
            "subId" to attribution.acquisitionSubId
        )
    }
}
