/*
 * Holds a nullable title and a list of summary strings read from the key summary.
 */
package ir.obverio.models

import com.google.gson.annotations.SerializedName

data class ComplaintsInfo(
    val title: String?,
    @SerializedName("summary") val summary: List<String>
)
