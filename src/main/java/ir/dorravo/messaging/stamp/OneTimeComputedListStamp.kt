package ir.dorravo.messaging.stamp

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.dorravo.utils.listWriter

/**
 * A [ListStamp] that inflates parcelData property by the computed value on first request.
 * Returns that processed value in every request.
 */
internal abstract class OneTimeComputedListStamp() : ListStamp() {


    /**
     * The Kotlin lazy default is synchronized. If collectStampData throws, nothing is stored and
     * the next access runs it again.
     */
    private val parcelData: List<Map<String, Any?>> by lazy {
        collectStampData()
    }

    override fun toJson(moshi: Moshi, writer: JsonWriter) {
        listWriter(moshi, writer, parcelData)
    }
}
