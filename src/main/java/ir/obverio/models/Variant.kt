/*
 * A titled group of variant items, each a BaseProduct read from the JSON field items.
 */
package ir.obverio.models

import com.google.gson.annotations.SerializedName

data class Variant(
        @SerializedName("items")
        val items: List<BaseProduct>,
        val title: String
)
