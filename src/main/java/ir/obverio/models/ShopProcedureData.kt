/*
 * Gson model pairing an optional more_info ShopInfo with item strings.
 */
package ir.obverio.models

import com.google.gson.annotations.SerializedName

data class ShopProcedureData(
    @SerializedName("more_info")
    val more_info: ShopInfo?,
    @SerializedName("items")
    val items: List<String>
)
