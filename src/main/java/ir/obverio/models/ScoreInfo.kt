/*
 * Holds nullable score text, colours and value, plus complaints info from the complaints_info key.
 */
package ir.obverio.models

import com.google.gson.annotations.SerializedName

data class ScoreInfo(
    val score_text: String?,
    val score_color: String?,
    val score_background_color: String?,
    val score: Float?,
    @SerializedName("complaints_info")
    val complaints_info: ComplaintsInfo
)
