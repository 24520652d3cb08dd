/*
 * An immutable holder of the one product just added, which subscribers read from the public field.
 */
package ir.obverio.events;

import ir.obverio.models.BaseProduct;

/** Posted when a product is added to the user's visit history. */
public class HistoryChangedEvent {
    public final BaseProduct product;

    public HistoryChangedEvent(BaseProduct product) {
        this.product = product;
    }
}
