/*
 * Describes a provider by name, logo, titles and description. Gson maps short_title to shortTitle.
 */
package ir.obverio.models

import com.google.gson.annotations.SerializedName

data class Provider(
    val name: String,
    val logo: String,
    val title: String,
    @SerializedName("short_title")
    val shortTitle: String,
    val description: String,
    val more_info_url: String? = null
)
