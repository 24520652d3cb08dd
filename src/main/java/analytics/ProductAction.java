/*
 * Each constant's lower-cased name becomes the event suffix: LIKE logs product_like.
 */
package analytics;

/** What the user did with a product, as logged by {@link Analytics.ProductEvents}. */
public enum ProductAction {
    LIKE, WATCH
}
