/*
 * An immutable holder of a single product reference, which is handed over as it is, without
 * copying.
 */
package ir.obverio.events;

import ir.obverio.models.BaseProduct;

/** EventBus event: a product's user data (history, lists) changed on the server; may be null. */
public class DataChangedEvent {
    public final BaseProduct product;

    public DataChangedEvent(BaseProduct product) {
        this.product = product;
    }
}
