/*
 * Serializes the data returned by getReferrerData as a DynamicStamp, so it is fetched again on
 * every serialization rather than cached.
 */
package ir.dorravo.messaging.stamp

import ir.dorravo.di.MetrixComponent
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.MetrixInternals

internal object ReferrerInfoStamp : DynamicStamp() {

    private lateinit var metrix: MetrixComponent

    override val type: ParcelStampType
        get() = ParcelStampType.REFERRER_INFO_STAMP

    override fun collectStampData(): Map<String, Any?> {
        metrix = MetrixInternals.getComponent(MetrixComponent::class.java)
            ?: throw MetrixException("Error trying to retrieve Metrix instance in stamp data provider")
        // Read without a null check; its four properties are copied as they are, so the map always
        // has exactly four keys.
        val referrerData = metrix.referrer().getReferrerData()

        return mapOf(
            "available" to referrerData.availability,
            "ibt" to referrerData.installBeginTime,
            "referralTime" to referrerData.referralTime,
            "referrer" to referrerData.referrer
        )
    }
}
