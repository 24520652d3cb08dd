/*
 * Cards implement bind; unbind and reset do nothing unless a card overrides them.
 */
package ir.obverio.views.baseproductcard;

import ir.obverio.models.BaseProduct;

/**
 * A section of the product page that shows one product: bound when the product (or its fuller
 * form) arrives, unbound before a rebind, reset when the page reloads.
 */
public interface BaseProductCard2 {
    void bind(BaseProduct product);

    default void unbind() {
    }

    default void reset() {
    }
}
