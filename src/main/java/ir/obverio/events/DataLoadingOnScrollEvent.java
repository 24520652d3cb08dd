/*
 * Holds the page's products in a final field; the list passed in is kept, not copied.
 */
package ir.obverio.events;

import ir.obverio.models.BaseProduct;

import java.util.List;

/** EventBus event: the list loaded a further page of products (appended by the product pager). */
public class DataLoadingOnScrollEvent {
    public final List<BaseProduct> products;

    public DataLoadingOnScrollEvent(List<BaseProduct> products) {
        this.products = products;
    }
}
