package ir.dorravo.stamp.providers

import ir.dorravo.internal.messaging.stamp.MapStamp
import ir.dorravo.utils.common.nowMillis

/**
 * This stamp is a dynamic stamp which provides the current timestamp.
 */
internal object ConfigStamp : MapStamp.Dynamic() {
    override val name: String
        get() = NAME

    /**
     * Collected again for every message because it is Dynamic, so each message gets the time of
     * its own stamping.
     */
    override fun collectStampData(): Map<String, Long> {
        val configTimestamp = nowMillis()

        return mapOf("timestamp" to configTimestamp)
    }

    private const val NAME = "config"
}
