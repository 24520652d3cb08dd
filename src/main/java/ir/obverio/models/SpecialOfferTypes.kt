/*
 * Enumerates special offer kinds, each paired with a distinct integer type from 0 to 8.
 */
package ir.obverio.models

enum class SpecialOfferTypes(val type: Int) {
    TOP_CATEGOREIS(8),
    SPECIAL_OFFER_HEADER(7),
    JTBD_BANNERS(6),
    BASE_LIST_WITH_ANIMATION(5),
    ACCESSORIES_ALBUM(4),
    SWIPEABLE(3),
    TILE(2),
    BANNER(1),
    BASE_LIST(0)
}
