package ir.dorravo.internal.messaging.stamp

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException

/**
 * When you need to add some metadata to the incoming parcel, you can create parcel stamps.
 * Parcel stamps are either fixed or dynamic, represented by [MapStamp.OneTime], [MapStamp.Dynamic],
 * [ListStamp.OneTime], or [ListStamp.Dynamic] classes.
 *
 * You must register your [ParcelStamp] to be sent in messages using the function [registerStamp]
 */
sealed class ParcelStamp {

    /**
     * The key of this [ParcelStamp] in the message.
     */
    abstract val name: String

    /**
     * Converts the stamp object into Json.
     */
    @Throws(IOException::class)
    abstract fun toJson(moshi: Moshi, writer: JsonWriter)

}
