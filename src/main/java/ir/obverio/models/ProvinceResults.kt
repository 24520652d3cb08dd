/*
 * Wraps the province list that Gson reads from the JSON results key.
 */
package ir.obverio.models

import com.google.gson.annotations.SerializedName

data class ProvinceResults(
    @SerializedName("results")
    val results: List<Province>
)
