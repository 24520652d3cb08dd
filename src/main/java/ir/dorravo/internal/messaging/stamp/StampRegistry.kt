package ir.dorravo.internal.messaging.stamp

import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.Parcel
import ir.dorravo.messaging.parcel.StampedParcel

/**
 * [StampRegistry] provides functions to register [ParcelStamp]s.
 * Registered stamps are attached to every parcel that is stamped.
 */
class StampRegistry {
    /**
     * A LinkedHashMap keeps stamps in their first registration order. Replacing a name keeps its
     * original position.
     */
    @JvmField
    val stampsByName: MutableMap<String, ParcelStamp> = LinkedHashMap()

    /**
     * Wraps the given parcel together with all registered stamps.
     * A parcel that is already stamped is returned as is.
     */
    internal fun stampParcel(parcel: Parcel): StampedParcel {
        // This check stops a parcel that is already stamped from being wrapped a second time with
        // duplicate stamps.
        if (parcel is StampedParcel) {
            return parcel
        }
        Mlog.debug(
            "Messaging", "Creating parcel stamps",
            "Available Stamps" to stampsByName.keys
        )
        // The snapshot means stamps registered after this call are not attached to this parcel.
        val stamps = stampsByName.values.toList()

        return StampedParcel(
            subParcel = parcel,
            stamps = stamps
        )
    }

    /**
     * Registers the provided [stamp] to this [StampRegistry] to be sent in messages.
     *
     * Stamps are keyed by their [ParcelStamp.name]; registering a stamp under a name
     * that is already in use replaces the previous one.
     *
     * @param stamp the stamp which is serialized and sent along messages
     *
     * @return the previous [ParcelStamp] registered under the same name,
     * or null if there was none.
     */
    fun registerStamp(stamp: ParcelStamp): ParcelStamp? =
        stampsByName.put(stamp.name, stamp)

    /**
     * Registers the provided [stamps] to this [StampRegistry] to be sent in messages.
     *
     * Stamps are keyed by their [ParcelStamp.name]; registering a stamp under a name
     * that is already in use replaces the previous one.
     *
     * @param stamps the stamps which are serialized and sent along messages
     */
    fun registerStamps(stamps: List<ParcelStamp>) =
        stampsByName.putAll(stamps.associateBy { it.name })

}
