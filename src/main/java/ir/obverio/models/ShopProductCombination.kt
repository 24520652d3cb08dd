/*
 * Pairs one Shop with one Product as a single value.
 */
package ir.obverio.models

data class ShopProductCombination(
    val shop: Shop,
    val product: Product
)
