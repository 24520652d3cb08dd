/*
 * Gson maps the snake_case JSON keys named in SerializedName onto these camelCase properties.
 */
package ir.obverio.models

import com.google.gson.annotations.SerializedName

data class ProfileNotifications(
    @SerializedName("user_has_non_waiting_report") val userHasNonWaitingReport: Boolean,
    @SerializedName("unread_complaints_count") val unreadComplaintsCount: Int,
)
