/*
 * Gson model for an optional url and text, both defaulting to null.
 */
package ir.obverio.models

import com.google.gson.annotations.SerializedName

data class ShopMoreInfo(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("text")
    val text: String? = null
)
