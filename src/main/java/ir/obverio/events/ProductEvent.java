package ir.obverio.events;

import ir.obverio.models.BaseProduct;

/** A product added to (add true) or removed from the user's watched products. */
public class ProductEvent {
    public final boolean add;
    public final BaseProduct product;

    public ProductEvent(boolean add, BaseProduct product) {
        this.add = add;
        this.product = product;
    }
}
