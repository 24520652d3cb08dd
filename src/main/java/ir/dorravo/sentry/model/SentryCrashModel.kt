/*
 * Top-level crash report with a message, a release string, nested module, context, tag and extra
 * objects, and an exception list. Each is optional and null by default, and each JSON key is fixed
 * by its annotation.
 */
package ir.dorravo.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SentryCrashModel(
    @Json(name = "message") var message: String? = null,
    @Json(name = "release") var release: String? = null,
    @Json(name = "modules") var modules: ModulesModel? = null,
    @Json(name = "contexts") var contexts: ContextModel? = null,
    @Json(name = "tags") var tags: TagsModel? = null,
    @Json(name = "extra") var extra: ExtrasModel? = null,
    @Json(name = "sentry.interfaces.Exception") var exception: List<ExceptionModel>? = null
)
