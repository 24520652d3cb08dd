/*
 * Carries a shop's contact details parsed by Gson: phones, messenger link, working hours, address,
 * coordinates, images, log URLs and a survey token.
 */
package ir.obverio.models

import com.google.gson.annotations.SerializedName

/**
 * Only images, log_urls and survey_token are declared non-null.
 */
data class OfflineContactInfo(
    @SerializedName("coordinates")
    val coordinates: Coordinates?,
    val phone: String?,
    @SerializedName("second_phone")
    val secondPhone: String?,
    @SerializedName("working_hours_msg")
    val workingHoursMsg: String?,
    val messenger_phone: String?,
    @SerializedName("messenger_link")
    val messengerLink: String?,
    @SerializedName("images")
    val images: ArrayList<String>,
    @SerializedName("log_urls")
    val log_urls: OfflinesLogUrls,
    val survey_token: String,
    val address: String?
)
