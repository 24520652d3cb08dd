package ir.dorravo.messaging.stamp

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.dorravo.utils.mapWriter

/**
 * A [MapStamp] that inflates parcelData property by the computed value on first request.
 * Returns that processed value in every request.
 */
internal abstract class OneTimeComputedStamp() : MapStamp() {

    /**
     * Synchronized lazy. A failed computation is not cached, so a later call retries until one
     * succeeds. After that the value is fixed.
     */
    val parcelData: Map<String, Any?> by lazy {
        collectStampData()
    }

    override fun toJson(moshi: Moshi, writer: JsonWriter) {
        mapWriter(moshi, writer, parcelData)
    }
}
