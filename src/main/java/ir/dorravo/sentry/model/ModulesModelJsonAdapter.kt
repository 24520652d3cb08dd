/*
 * Reads and writes ModulesModel as a JSON object with one known key, using a nullable String
 * adapter resolved from Moshi at construction. fromJson skips every other name and value, then
 * copies a seen value onto a default instance. toJson writes that one property and throws for a
 * null model.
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
class ModulesModelJsonAdapter(moshi: Moshi) : JsonAdapter<ModulesModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Metrix")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "metrixVersion")

    override fun fromJson(reader: JsonReader): ModulesModel {
        var metrixVersion: String? = null
        reader.beginObject()
        var metrixVersion_set: Boolean = false
        while (reader.hasNext()) {
            // Index 0 is the only entry in options. skipName must come before skipValue so that an
            // unknown pair is consumed whole.
            when (reader.selectName(options)) {
                0 -> {
                    metrixVersion = nullableStringAdapter.fromJson(reader)
                    metrixVersion_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val _result = ModulesModel()
        // An absent key gives null either way, because the default is null; the flag only changes
        // the result when the property's default is non-null.
        return _result.copy(metrixVersion = if (metrixVersion_set) metrixVersion else _result.metrixVersion)
    }

    override fun toJson(writer: JsonWriter, value: ModulesModel?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("Metrix")
        nullableStringAdapter.toJson(writer, value.metrixVersion)

        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ModulesModel").append(')')
    }
}
