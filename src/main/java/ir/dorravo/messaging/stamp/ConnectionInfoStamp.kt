/*
 * Describes the network connection as a map computed once and cached by OneTimeComputedStamp, so
 * later payloads keep the connection seen on first use.
 */
package ir.dorravo.messaging.stamp

import ir.dorravo.di.MetrixComponent
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.utils.NetworkType

internal object ConnectionInfoStamp : OneTimeComputedStamp() {

    private lateinit var metrix: MetrixComponent

    override val type: ParcelStampType
        get() = ParcelStampType.CONNECTION_INFO_STAMP

    override fun collectStampData(): Map<String, Any?> {
        metrix = MetrixInternals.getComponent(MetrixComponent::class.java)
            ?: throw MetrixException("Error trying to retrieve Metrix instance in stamp data provider")

        val networkType = metrix.networkInfoHelper().networkType

        // connectionType is always present; mobile networks add seven keys and Wifi adds one, so a
        // Wifi connection yields two entries and any other type yields only connectionType.
        val data = mutableMapOf<String, Any?>(
            "connectionType" to networkType.name
        )
        if (networkType is NetworkType.Mobile) {
            data["networkType"] = networkType.dataNetwork
            // Set to true only in this branch; other connection types omit the key.
            data["dataAvailability"] = true
            data["networkGeneration"] = networkType.generation
            data["mnc"] = networkType.mnc
            data["mcc"] = networkType.mcc
            data["gsmCid"] = networkType.cid
            data["gsmLac"] = networkType.lac
        } else if (networkType is NetworkType.Wifi) {
            data["wifiRouterBSSId"] = networkType.bssid
        }
        return data
    }
}
