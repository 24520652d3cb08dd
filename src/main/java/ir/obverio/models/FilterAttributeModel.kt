/*
 * Holds one filter group parsed by Gson: its items, title, slug, type string and badge. Only
 * badgeCount is a var, so it can change after the model is built.
 */
package ir.obverio.models

import com.google.gson.annotations.SerializedName

data class FilterAttributeModel(
    @SerializedName("items")
        val items: List<Brand>,
    val title: String?,
    val slug: String,
    val type: String,
    @SerializedName("badge_text")
    val badgeText: String?,
    var badgeCount: Int
) {
    /**
     * Each constant carries the lowercase string it stands for, while the model's type field stays
     * a plain String.
     */
    enum class FilterType(val type: String) {
        SINGLE_CHOICE("single_choice"),
        MULTIPLE_CHOICE("multiple_choice"),
        SHOP_TYPE("shop_type"),
        TOGGLE("toggle"),
        PRICE("price"),
        SORT("sort"),
        CATEGORY("category"),
        BRAND("brand"),
        DROP_DOWN("dropdown");
    }
}
