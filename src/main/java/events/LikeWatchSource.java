/*
 * Two constants, product card and show case; nothing else is stored.
 */
package events;

/** Where a like or a price watch was started from. */
public enum LikeWatchSource {
    PRODUCT_CARD,
    SHOW_CASE
}
