/*
 * Converts TagsModel to and from a JSON object with eleven fixed keys, using Moshi adapters for
 * nullable strings, ints and booleans that are looked up once in init. fromJson reads the keys in
 * any order into locals and sets a per-key flag, then overlays only the keys it saw onto a default
 * TagsModel. toJson writes every property under its JSON key. Three keys differ from their
 * property names: app maps to packageName, engine to engineName, and os.rooted to rooted.
 */
package ir.dorravo.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TagsModelJsonAdapter(moshi: Moshi) : JsonAdapter<TagsModel>() {
    /**
     * The index of each name in this list is the branch number in fromJson's when, so adding,
     * removing or reordering a name means changing those branches to match.
     */
    val options: JsonReader.Options
    val nullableStringAdapter: JsonAdapter<String?>
    val nullableIntAdapter: JsonAdapter<Int?>
    val nullableBooleanAdapter: JsonAdapter<Boolean?>
    override fun fromJson(reader: JsonReader): TagsModel {
        // Each flag records whether its key appeared at all, which is separate from whether its
        // value was null. For example, {"brand":null} leaves brandSet at 1 and brand at null, so
        // the result's brand is null. With {} the flag stays 0 and the default brand is kept.
        var brandSet = 0
        var appSet = 0
        var engineSet = 0
        var targetSDKVersionSet = 0
        var minSDKVersionSet = 0
        var environmentSet = 0
        var levelSet = 0
        var osSet = 0
        var rootedSet = 0
        var sessionNumberSet = 0
        var attributedSet = 0
        reader.beginObject()
        var brand: String? = null
        var app: String? = null
        var engine: String? = null
        var targetSDKVersion: Int? = null
        var minSDKVersion: Int? = null
        var environment: String? = null
        var level: String? = null
        var os: String? = null
        var rooted: Boolean? = null
        var sessionNumber: Int? = null
        var attributed: Boolean? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the key is not in the
            // list. If a key appears twice, the later value overwrites the earlier one.
            when (options.let { reader.selectName(options) }) {
                0 -> {
                    brand = nullableStringAdapter.fromJson(reader)
                    brandSet = 1
                }
                1 -> {
                    app = nullableStringAdapter.fromJson(reader)
                    appSet = 1
                }
                2 -> {
                    engine = nullableStringAdapter.fromJson(reader)
                    engineSet = 1
                }
                3 -> {
                    targetSDKVersion = nullableIntAdapter.fromJson(reader)
                    targetSDKVersionSet = 1
                }
                4 -> {
                    minSDKVersion = nullableIntAdapter.fromJson(reader)
                    minSDKVersionSet = 1
                }
                5 -> {
                    environment = nullableStringAdapter.fromJson(reader)
                    environmentSet = 1
                }
                6 -> {
                    level = nullableStringAdapter.fromJson(reader)
                    levelSet = 1
                }
                7 -> {
                    os = nullableStringAdapter.fromJson(reader)
                    osSet = 1
                }
                // The JSON key for this branch is the dotted name os.rooted, not rooted, matching
                // the key that toJson writes.
                8 -> {
                    rooted = nullableBooleanAdapter.fromJson(reader)
                    rootedSet = 1
                }
                9 -> {
                    sessionNumber = nullableIntAdapter.fromJson(reader)
                    sessionNumberSet = 1
                }
                10 -> {
                    attributed = nullableBooleanAdapter.fromJson(reader)
                    attributedSet = 1
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields that were absent from the JSON keep the model's default values.
        val defaults = TagsModel()
        // This relies on TagsModel having a default for every constructor parameter. copy then
        // replaces only the properties whose key was read.
        return defaults.copy(
            brand = if (brandSet == 0) defaults.brand else brand,
            packageName = if (appSet == 0) defaults.packageName else app,
            engineName = if (engineSet == 0) defaults.engineName else engine,
            targetSDKVersion = if (targetSDKVersionSet == 0) defaults.targetSDKVersion else targetSDKVersion,
            minSDKVersion = if (minSDKVersionSet == 0) defaults.minSDKVersion else minSDKVersion,
            environment = if (environmentSet == 0) defaults.environment else environment,
            level = if (levelSet == 0) defaults.level else level,
            os = if (osSet == 0) defaults.os else os,
            rooted = if (rootedSet == 0) defaults.rooted else rooted,
            sessionNumber = if (sessionNumberSet == 0) defaults.sessionNumber else sessionNumber,
            attributed = if (attributedSet == 0) defaults.attributed else attributed
        )
    }

    override fun toJson(writer: JsonWriter, value: TagsModel?) {
        if (value == null) {
            // Null input is rejected here rather than written as JSON null; callers that need to
            // write null must use the nullSafe wrapper.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("brand")
        nullableStringAdapter.toJson(writer, value.brand)
        writer.name("app")
        nullableStringAdapter.toJson(writer, value.packageName)
        writer.name("engine")
        nullableStringAdapter.toJson(writer, value.engineName)
        writer.name("targetSDKVersion")
        nullableIntAdapter.toJson(writer, value.targetSDKVersion)
        writer.name("minSDKVersion")
        nullableIntAdapter.toJson(writer, value.minSDKVersion)
        writer.name("environment")
        nullableStringAdapter.toJson(writer, value.environment)
        writer.name("level")
        nullableStringAdapter.toJson(writer, value.level)
        writer.name("os")
        nullableStringAdapter.toJson(writer, value.os)
        // The dotted key is written as one literal name. It is not a nested object under os.
        writer.name("os.rooted")
        nullableBooleanAdapter.toJson(writer, value.rooted)
        writer.name("sessionNumber")
        nullableIntAdapter.toJson(writer, value.sessionNumber)
        writer.name("attributed")
        nullableBooleanAdapter.toJson(writer, value.attributed)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TagsModel)"
    }

    init {
        options = JsonReader.Options.of(
            "brand",
            "app",
            "engine",
            "targetSDKVersion",
            "minSDKVersion",
            "environment",
            "level",
            "os",
            "os.rooted",
            "sessionNumber",
            "attributed"
        )
        // Looking the adapters up once here lets every fromJson and toJson call reuse them instead
        // of asking Moshi again.
        nullableStringAdapter =
            moshi.adapter(String::class.java, emptySet(), "brand")
        nullableIntAdapter =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "targetSDKVersion")
        nullableBooleanAdapter =
            moshi.adapter(
                Boolean::class.javaObjectType,
                emptySet(),
                "rooted"
            )
    }
}
