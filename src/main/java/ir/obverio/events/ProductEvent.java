/*
 * Both flags come from the one constructor argument, so add and watched always hold the same
 * value; true means the product is now watched.
 */
package ir.obverio.events;

import ir.obverio.models.BaseProduct;

/**
 * EventBus event: the product was added to (watched) or removed from the user's price watches.
 * The notification list reads the flag as {@code add}, the cards as {@code watched}.
 */
public class ProductEvent {
    public final boolean add;
    public final boolean watched;
    public final BaseProduct product;

    public ProductEvent(boolean add, BaseProduct product) {
        this.add = add;
        this.watched = add;
        this.product = product;
    }
}
