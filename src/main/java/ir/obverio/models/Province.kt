/*
 * Pairs a province's numeric id with its display name.
 */
package ir.obverio.models

data class Province(
    val id: Int,
    val name: String
)
