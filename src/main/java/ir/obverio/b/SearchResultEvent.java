/*
 * Holds one page of products in a final field; the list passed in is kept as it is, not copied.
 */
package ir.obverio.b;

import ir.obverio.models.BaseProduct;

import java.util.ArrayList;

/** Posted on the event bus with the products of each page of a category or search result. */
public class SearchResultEvent {
    public final ArrayList<BaseProduct> products;

    public SearchResultEvent(ArrayList<BaseProduct> products) {
        this.products = products;
    }
}
