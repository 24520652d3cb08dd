/*
 * Holds two optional crash-report extras, a count and a flag, both null by default.
 */
package ir.dorravo.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExtrasModel(
    @Json(name = "events count") var eventsCount: Int? = null,
    @Json(name = "uses Proguard") var usesProguard: Boolean? = null
)
