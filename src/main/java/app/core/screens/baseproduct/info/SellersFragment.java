/*
 * Full-page seller list: one ShopInfoView per offer, taken from the online or the in-store list by
 * an "instore" flag in the arguments that only newInstanceInstore sets.
 */
package app.core.screens.baseproduct.info;

import android.widget.LinearLayout;

import app.core.views.cards.ShopInfoView;

import ir.obverio.models.BaseProduct;
import ir.obverio.views.baseproductcard.BaseProductShopCard;

/** All sellers of a product: the online ones, or the in-store ones. */
public class SellersFragment extends ProductSectionFragment {

    public static SellersFragment newInstance(BaseProduct product) {
        return withProduct(new SellersFragment(), product);
    }

    /** The in-store sellers of the product. */
    public static SellersFragment newInstanceInstore(BaseProduct product) {
        SellersFragment fragment = newInstance(product);
        // Writes into the Bundle withProduct just set, before the fragment is shown; newInstance
        // leaves the flag out, and getBoolean then reads false.
        fragment.getArguments().putBoolean("instore", true);
        return fragment;
    }

    @Override
    protected void fill(LinearLayout container) {
        boolean instore = getArguments().getBoolean("instore");
        BaseProductShopCard card = new BaseProductShopCard(getContext());
        card.product = product;
        // With three offers the rows get positions 0, 1 and 2, only row 2 hides its divider, and
        // each row is told the total is 3; an empty list adds no rows.
        int count = instore ? product.getProducts_in_store_info().size() : product.getProducts_info().size();
        for (int i = 0; i < count; i++) {
            ShopInfoView row = new ShopInfoView(card, getContext(), i, i == count - 1);
            row.setProduct(instore ? product.getProduct_in_store_info(i) : product.getProduct_info(i));
            row.setTotalSellerCount(count);
            container.addView(row);
        }
    }
}
