/*
 * Holds one log URL per contact field; only messenger_phone is non-null.
 */
package ir.obverio.models

import com.google.gson.annotations.SerializedName

data class OfflinesLogUrls(
    val phone: String?,
    @SerializedName("second_phone")
    val secondPhone: String?,
    val messenger_phone: String,
    val coordinates: String?
)
