/*
 * Holds one optional module version string under a single fixed JSON key.
 */
package ir.dorravo.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModulesModel(
    @Json(name = "Metrix") var metrixVersion: String? = null
)
