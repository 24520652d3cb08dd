/*
 * Each category constant carries a lowercase string value matching its own name.
 */
package ir.obverio.models.notification

enum class NotificationType(val value: String) {
    CATEGORY("category"),
    BASE_PRODUCT("base_product"),
    BASE_PRODUCT_LIST("base_product_list"),
    SEARCH("search")
}
