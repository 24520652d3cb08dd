/*
 * Groups query suggestions under a title with an integer display position.
 */
package ir.obverio.models

import com.google.gson.annotations.SerializedName

data class RelatedQueries(
    val title: String,
    val display_position: Int,
    @SerializedName("suggestions")
    val suggestions: List<QuerySuggestion>
)
