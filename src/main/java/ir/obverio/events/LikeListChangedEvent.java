/*
 * Two final fields set at construction: liked is true after a like and false after an unlike.
 */
package ir.obverio.events;

import ir.obverio.models.BaseProduct;

/** Posted when a product is liked or unliked. */
public class LikeListChangedEvent {
    public final boolean liked;
    public final BaseProduct product;

    public LikeListChangedEvent(boolean liked, BaseProduct product) {
        this.liked = liked;
        this.product = product;
    }
}
