package ir.obverio.events;

import ir.obverio.models.BaseProduct;

/** EventBus event: the product was added to (liked) or removed from the user's likes. */
public class LikeListChangedEvent {
    public final boolean liked;
    public final BaseProduct product;

    public LikeListChangedEvent(boolean liked, BaseProduct product) {
        this.liked = liked;
        this.product = product;
    }
}
