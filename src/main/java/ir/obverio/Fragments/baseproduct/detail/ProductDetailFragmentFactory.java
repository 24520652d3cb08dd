/*
 * A static factory that wraps ReviewsFragment.newInstance for the given product; the private
 * constructor prevents instances.
 */
package ir.obverio.Fragments.baseproduct.detail;

import androidx.fragment.app.Fragment;

import app.core.screens.baseproduct.info.ReviewsFragment;

import ir.obverio.models.BaseProduct;

/** Makes the page that lists all reviews of a product. */
public final class ProductDetailFragmentFactory {

    private ProductDetailFragmentFactory() {
    }

    public static Fragment create(BaseProduct product) {
        return ReviewsFragment.newInstance(product);
    }
}
