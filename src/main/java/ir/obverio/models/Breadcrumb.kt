/*
 * Holds a title, an integer id and a url, none of them nullable.
 */
package ir.obverio.models

data class Breadcrumb(
    val title: String,
    val id: Int,
    val url: String
)
