package ir.dorravo.messaging.stamp

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.dorravo.utils.mapWriter

/**
 * A [MapStamp] that may change and produce a map on each request. It doesn't need to know
 * the keys of the map in advance. All the work should be done in [collectStampData].
 */
internal abstract class DynamicStamp() : MapStamp() {

    /**
     * Called on every write with fresh data. Subclasses must be cheap enough to run once per
     * serialized parcel.
     */
    override fun toJson(moshi: Moshi, writer: JsonWriter) {
        mapWriter(moshi, writer, collectStampData())
    }
}
