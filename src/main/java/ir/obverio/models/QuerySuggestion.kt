/*
 * Holds one suggestion: the text to show, its query and URL.
 */
package ir.obverio.models

data class QuerySuggestion(
    val display_text: String,
    val search_query: String,
    val url: String
)
