package ir.dorravo.messaging.stamp

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.dorravo.utils.listWriter

/**
 * A [ListStamp] that may change and produce a list on each request. It doesn't need to know
 * the keys of the map in advance. All the work should be done in [collectStampData].
 */
internal abstract class DynamicListStamp() : ListStamp() {
    /**
     * Called on every write. Because nothing is cached, a collectStampData failure is raised on
     * every write.
     */
    override fun toJson(moshi: Moshi, writer: JsonWriter) {
        listWriter(moshi, writer, collectStampData())
    }
}
