/*
 * Each constant stores a fixed int returned by getOfferType, from 8 for TOP_CATEGOREIS down to 0
 * for BASE_LIST, so the codes run opposite to the ordinals.
 */
package events;

/** The special-offer row a product card was shown in, as its analytics events name it. */
public enum SpecialOfferEventType {
    TOP_CATEGOREIS(8),
    SPECIAL_OFFER_HEADER(7),
    JTBD_BANNERS(6),
    BASE_LIST_WITH_ANIMATION(5),
    ACCESSORIES_ALBUM(4),
    SWIPEABLE(3),
    TILE(2),
    BANNER(1),
    BASE_LIST(0);

    private final int offerType;

    SpecialOfferEventType(int offerType) {
        this.offerType = offerType;
    }

    public int getOfferType() {
        return offerType;
    }
}
