/*
 * Holds display data for purchasing terms, namely colours, text, icon and an info link. Each field
 * is read from a snake_case JSON key and defaults to null.
 */
package ir.obverio.models

import com.google.gson.annotations.SerializedName

data class PurchasingTerms(
    @SerializedName("color")
    val color: String? = null,
    @SerializedName("background_color")
    val backgroundColor: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("icon_url")
    val iconUrl: String? = null,
    @SerializedName("more_info_url")
    val moreInfoUrl: String? = null,
)
