/*
 * Wraps a single list of Provider entries with no other data.
 */
package ir.obverio.models

data class Installment(
    val providers: List<Provider>
)
