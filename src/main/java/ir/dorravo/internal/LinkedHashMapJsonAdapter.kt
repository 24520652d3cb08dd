/*
 * Lets Moshi read and write LinkedHashMap values. The factory answers only for types whose raw
 * class is LinkedHashMap, and the adapter it returns delegates to Moshi's Map<String, Any>
 * adapter, copying each decoded map into a LinkedHashMap. The factory has to be added to a Moshi
 * builder before it takes part in adapter lookup.
 */
package ir.dorravo.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

class LinkedHashMapJsonAdapter(moshi: Moshi) : JsonAdapter<Any?>() {
    private val delegate: JsonAdapter<Map<String, Any>> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Any::class.java
        )
    )

    override fun fromJson(reader: JsonReader): Any? {
        val map = delegate.fromJson(reader) ?: return null
        // The copy keeps the delegate map's iteration order, and a JSON null gives null instead of
        // an empty map.
        return LinkedHashMap(map)
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        // The cast lets null through, but a map of any other class fails with ClassCastException.
        delegate.toJson(writer, value as LinkedHashMap<String, Any>?)
    }

    companion object {
        private var FACTORY: JsonAdapter.Factory = object : JsonAdapter.Factory {
            override fun create(type: Type, annotations: Set<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
                // Matching is on the raw class only, so every parameterization of LinkedHashMap
                // gets this String-keyed adapter. Returning null lets Moshi try the next factory.
                if (Types.getRawType(type) == LinkedHashMap::class.java) {
                    return LinkedHashMapJsonAdapter(moshi)
                } else {
                    return null
                }
            }
        }

        @JvmName("getFactory")
        fun getFactory() = FACTORY
    }
}
