/*
 * Holds optional shipping and payment flags parsed from JSON by Gson. It also offers lookup by
 * JSON key name and checks for whether those flags are present.
 */
package ir.obverio.models

import com.google.gson.annotations.SerializedName

data class MoreInfo(
    val payment_on_delivery: String?,
    val free_shipping: String?,
    val same_day_delivery: String?,
    @SerializedName("shipping_types")
    val shipping_types: List<String>?,
    val heavy_items: String?,
    val same_day_free_shipping: String?,
    val selected_shipping_info: List<String>?,
) {
    /**
     * Maps a key string to its field, so info["heavy_items"] returns heavy_items. Any name not
     * listed, including selected_shipping_info, yields null.
     */
    operator fun get(propertyName: String): Any? {
        return when (propertyName) {
            "shipping_types" -> shipping_types
            "heavy_items" -> heavy_items
            "same_day_delivery" -> same_day_delivery
            "same_day_free_shipping" -> same_day_free_shipping
            "payment_on_delivery" -> payment_on_delivery
            "free_shipping" -> free_shipping
            else -> null
        }
    }

    fun hasFreeShipping() = free_shipping != null
    /**
     * True when at least one of these three flags is non-null. An empty string counts as present.
     */
    fun hasShippingInfo() = payment_on_delivery != null || free_shipping != null || same_day_delivery != null
}
