/*
 * Converts ExtrasModel to and from a JSON object whose keys contain spaces. The constructor
 * resolves a nullable Int adapter and a nullable Boolean adapter from Moshi once. fromJson matches
 * each key against the options, passes the value to the matching adapter and marks the key as
 * seen, then copies the seen values onto a default instance. toJson writes both keys in a fixed
 * order through the same adapters.
 */
package ir.dorravo.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * MOSHI GENERATED
 */
@Suppress("DEPRECATION", "ArrayInDataClass", "EmptyRange", "LocalVariableName", "RedundantExplicitType", "PrivatePropertyName")
class ExtrasModelJsonAdapter(moshi: Moshi) : JsonAdapter<ExtrasModel>() {
    /**
     * The branch numbers in fromJson are positions in this list, so reordering these names means
     * renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("events count",
            "uses Proguard")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "eventsCount")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "usesProguard")

    override fun fromJson(reader: JsonReader): ExtrasModel {
        var eventsCount: Int? = null
        var usesProguard: Boolean? = null
        reader.beginObject()
        // The _set flags tell an absent key from one read as null; with both defaults null, either
        // case yields null.
        var eventsCount_set: Boolean = false
        var usesProguard_set: Boolean = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    eventsCount = nullableIntAdapter.fromJson(reader)
                    eventsCount_set = true
                }
                1 -> {
                    usesProguard = nullableBooleanAdapter.fromJson(reader)
                    usesProguard_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Building from the no-argument instance keeps defaults for keys never seen, e.g. {} gives
        // ExtrasModel(null, null).
        val _result = ExtrasModel()
        return _result.copy(
                eventsCount = if (eventsCount_set) eventsCount else _result.eventsCount,
                usesProguard = if (usesProguard_set) usesProguard else _result.usesProguard
        )
    }

    /**
     * A null model throws, but a null field reaches its nullable adapter, so the writer's
     * serializeNulls setting decides whether its key appears.
     */
    override fun toJson(writer: JsonWriter, value: ExtrasModel?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("events count")
        nullableIntAdapter.toJson(writer, value.eventsCount)

        writer.name("uses Proguard")
        nullableBooleanAdapter.toJson(writer, value.usesProguard)

        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ExtrasModel").append(')')
    }
}
