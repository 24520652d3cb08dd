/*
 * A trending query with its product summary, read from the partial_info key, and an optional
 * color.
 */
package ir.obverio.models

import com.google.gson.annotations.SerializedName

data class SearchTrend(
        val query: String,
        @SerializedName("partial_info")
        val baseProduct: BaseProduct,
        var color: Int?
)
