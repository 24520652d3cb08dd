/*
 * Gson-mapped model grouping Brand items, read from "items", under a title, slug and type.
 */
package ir.obverio.models

import com.google.gson.annotations.SerializedName

data class Attribute(
    @SerializedName("items")
    val items: List<Brand>, val title: String, val slug: String, val type: String )
