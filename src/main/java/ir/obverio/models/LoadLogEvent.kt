/*
 * Carries one logged event with its OS version, app version and duration, serialized by Gson under
 * the annotated keys.
 */
package ir.obverio.models

import com.google.gson.annotations.SerializedName

data class LoadLogEvent(
    @SerializedName("event_name")
    val event_name: String,
    @SerializedName("os_version")
    val os_version: String,
    @SerializedName("app_version")
    val app_version: String,
    @SerializedName("duration")
    val duration: Long,
)
