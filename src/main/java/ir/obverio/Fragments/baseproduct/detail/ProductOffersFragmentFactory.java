/*
 * A static factory that returns SellersFragment.newInstanceInstore for the given product; the
 * private constructor prevents instances.
 */
package ir.obverio.Fragments.baseproduct.detail;

import androidx.fragment.app.Fragment;

import app.core.screens.baseproduct.info.SellersFragment;

import ir.obverio.models.BaseProduct;

/** Makes the page that lists all in-store offers of a product. */
public final class ProductOffersFragmentFactory {

    private ProductOffersFragmentFactory() {
    }

    public static Fragment create(BaseProduct product) {
        return SellersFragment.newInstanceInstore(product);
    }
}
