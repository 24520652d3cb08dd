/*
 * Emits a single timestamp key; being a DynamicStamp, nowMillis is read anew each time the stamp
 * is serialized.
 */
package ir.dorravo.messaging.stamp

import ir.dorravo.internal.utils.common.nowMillis

/**
 * Includes config and other related data
 */
internal object ConfigStamp : DynamicStamp() {
    override val type: ParcelStampType
        get() = ParcelStampType.CONFIG_STAMP

    override fun collectStampData(): Map<String, Any?> {
        return mapOf("timestamp" to nowMillis())
    }
}
