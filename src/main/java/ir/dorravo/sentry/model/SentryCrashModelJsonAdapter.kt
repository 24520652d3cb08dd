/*
 * Maps SentryCrashModel to and from a JSON object, passing each nested value to an adapter
 * obtained from Moshi when this adapter is built. fromJson walks the object once. It dispatches on
 * each key's position in options to the matching delegate and marks the key as seen. Unknown keys
 * are skipped, and the seen values are copied onto a default instance at the end. toJson writes
 * all seven keys in declaration order. Both directions need Moshi to supply adapters for
 * ContextModel, TagsModel, ExtrasModel, ModulesModel and the exception list.
 */
package ir.dorravo.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * MOSHI GENERATED
 */
@Suppress("DEPRECATION", "ArrayInDataClass", "EmptyRange", "LocalVariableName", "RedundantExplicitType", "PrivatePropertyName")
class SentryCrashModelJsonAdapter(moshi: Moshi) : JsonAdapter<SentryCrashModel>() {
    /**
     * Index 0 is message and index 6 is the exception key, matching the when branches in fromJson.
     * Names are matched exactly, including the dotted one.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message",
            "release",
            "modules",
            "contexts",
            "tags",
            "extra",
            "sentry.interfaces.Exception")

    /**
     * This single String adapter serves both message and release, although it is looked up under
     * the name message.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "message")

    private val nullableModulesModelAdapter: JsonAdapter<ModulesModel?> = moshi.adapter(ModulesModel::class.java,
            emptySet(), "modules")

    private val nullableContextModelAdapter: JsonAdapter<ContextModel?> = moshi.adapter(ContextModel::class.java,
            emptySet(), "contexts")

    private val nullableTagsModelAdapter: JsonAdapter<TagsModel?> = moshi.adapter(TagsModel::class.java,
            emptySet(), "tags")

    private val nullableExtrasModelAdapter: JsonAdapter<ExtrasModel?> = moshi.adapter(ExtrasModel::class.java,
            emptySet(), "extra")

    /**
     * Types.newParameterizedType builds the List<ExceptionModel> type, so Moshi returns a
     * collection adapter whose elements go through the ExceptionModel adapter. A bare List class
     * would lose the element type.
     */
    private val nullableListOfExceptionModelAdapter: JsonAdapter<List<ExceptionModel>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ExceptionModel::class.java), emptySet(), "exception")

    override fun fromJson(reader: JsonReader): SentryCrashModel {
        var message: String? = null
        var release: String? = null
        var modules: ModulesModel? = null
        var contexts: ContextModel? = null
        var tags: TagsModel? = null
        var extra: ExtrasModel? = null
        var exception: List<ExceptionModel>? = null
        // beginObject requires the next token to open an object, so a JSON null or an array here
        // throws before any field is read.
        reader.beginObject()
        var message_set: Boolean = false
        var release_set: Boolean = false
        var modules_set: Boolean = false
        var contexts_set: Boolean = false
        var tags_set: Boolean = false
        var extra_set: Boolean = false
        var exception_set: Boolean = false
        // Duplicate keys are not rejected; for example, a second tags entry replaces the first
        // parsed value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    message_set = true
                }
                1 -> {
                    release = nullableStringAdapter.fromJson(reader)
                    release_set = true
                }
                2 -> {
                    modules = nullableModulesModelAdapter.fromJson(reader)
                    modules_set = true
                }
                3 -> {
                    contexts = nullableContextModelAdapter.fromJson(reader)
                    contexts_set = true
                }
                4 -> {
                    tags = nullableTagsModelAdapter.fromJson(reader)
                    tags_set = true
                }
                5 -> {
                    extra = nullableExtrasModelAdapter.fromJson(reader)
                    extra_set = true
                }
                6 -> {
                    exception = nullableListOfExceptionModelAdapter.fromJson(reader)
                    exception_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"message":"x","foo":1} sets only message_set. The result is
        // SentryCrashModel(message = "x") with the other six fields left at their null defaults,
        // and foo is discarded.
        val _result = SentryCrashModel()
        return _result.copy(message = if (message_set) message else _result.message,
                release = if (release_set) release else _result.release,
                modules = if (modules_set) modules else _result.modules,
                contexts = if (contexts_set) contexts else _result.contexts,
                tags = if (tags_set) tags else _result.tags,
                extra = if (extra_set) extra else _result.extra,
                exception = if (exception_set) exception else _result.exception)
    }

    /**
     * A null model throws. A null property still reaches its delegate, which writes a JSON null,
     * so the writer's serializeNulls setting decides whether its key is kept or dropped.
     */
    override fun toJson(writer: JsonWriter, value: SentryCrashModel?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)

        writer.name("release")
        nullableStringAdapter.toJson(writer, value.release)

        writer.name("modules")
        nullableModulesModelAdapter.toJson(writer, value.modules)

        writer.name("contexts")
        nullableContextModelAdapter.toJson(writer, value.contexts)

        writer.name("tags")
        nullableTagsModelAdapter.toJson(writer, value.tags)

        writer.name("extra")
        nullableExtrasModelAdapter.toJson(writer, value.extra)

        writer.name("sentry.interfaces.Exception")
        nullableListOfExceptionModelAdapter.toJson(writer, value.exception)

        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("SentryCrashModel").append(')')
    }
}
