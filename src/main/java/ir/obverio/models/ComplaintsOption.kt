/*
 * Forms a tree: each option may nest child options under the key options, and this stays null when
 * the key is absent.
 */
package ir.obverio.models

import com.google.gson.annotations.SerializedName

data class ComplaintsOption(
    val type: String,
    val report_type: String,
    val text: String,
    val title: String,
    val user_description_note: String,
    @SerializedName("options") val options: List<ComplaintsOption>?
)
