/*
 * Holds a slug, an id and two required names; name and value default to null.
 */
package ir.obverio.models

data class Brand(
    val slug: String,
    val id: Int,
    val name1: String,
    val name2: String,
    val name: String?=null,
    val value: String?=null
)
