/*
 * One page of results: categories from the JSON key results, a nullable next and a count.
 */
package ir.obverio.models

import com.google.gson.annotations.SerializedName

data class CategoryContainer(
    @SerializedName("results") val categories: List<Category>,
    val next: String?,
    val count: Int
)
