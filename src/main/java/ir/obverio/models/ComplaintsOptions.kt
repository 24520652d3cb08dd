/*
 * Groups three ComplaintsOption lists read from the JSON keys options, online and offline, each
 * declared non-null.
 */
package ir.obverio.models

import com.google.gson.annotations.SerializedName

data class ComplaintsOptions(
    @SerializedName("options") val options: List<ComplaintsOption>,
    @SerializedName("online") val online: List<ComplaintsOption>,
    @SerializedName("offline") val offline: List<ComplaintsOption>,
)
