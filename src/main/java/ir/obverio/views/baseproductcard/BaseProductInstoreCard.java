/*
 * Shop card variant whose rows come from the product's in-store entries. getItemCount and
 * createItemView override the shop card's hooks, so each row shows one shop's name, description,
 * price, location and update date. A click anywhere on the card opens the product's detail screen.
 */
package ir.obverio.views.baseproductcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ir.obverio.Fragments.baseproduct.detail.DetailFragment;
import ir.obverio.R;
import ir.obverio.activities.BaseActivity;
import ir.obverio.models.InstoreBase;
import ir.obverio.utils.Utils;
import ir.obverio.views.baseproductcard.product.HorizontalProductCard;
import ir.obverio.views.baseproductcard.product.ShopProductCard;

public class BaseProductInstoreCard extends BaseProductShopCard {


    public BaseProductInstoreCard(Context context) {
        this(context, null);
    }


    public BaseProductInstoreCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseProductInstoreCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getItemCount() {
        // A null entry list counts as zero rows rather than failing.
        return baseProduct.getProducts_instore_info() == null ? 0 :
                baseProduct.getProducts_instore_info().size();
    }

    @Override
    protected final HorizontalProductCard createItemView(final int position, final boolean hide_divider) {
        return new ShopProductCard(getContext()) {
            {
                // Runs in the anonymous subclass's initializer, after ShopProductCard's
                // constructor has finished; the entry is cast to InstoreBase, throwing
                // ClassCastException for any other type.
                InstoreBase shop = (InstoreBase) BaseProductInstoreCard.this.baseProduct.getProducts_instore_info().get(position);
                item = shop;

                shopName.setText(shop.getShop_name());

                name.setText(shop.getShortDescription());
                name2.setVisibility(View.GONE);

                newPrice.setText(shop.getPriceText());

                oldPrice.setVisibility(View.GONE);
                discountLabelView.setVisibility(View.GONE);

                location.setVisibility(View.VISIBLE);
                location.setText(shop.getLocation_name());


                expiration.setVisibility(View.VISIBLE);
                // Shows date_updated formatted by the shared formatter and wrapped in parentheses.
                expiration.setText("(" + Utils.DateText.formatter.format(shop.getDate_updated()) + ")");

                if (hide_divider)
                    findViewById(R.id.divider).setVisibility(View.GONE);
            }
        };
    }

    /**
     * Opens the detail screen for the whole product, not a single shop; the context must be a
     * BaseActivity or the cast throws.
     */
    @Override
    public void onClick(View v) {
        ((BaseActivity) getContext()).showFragment(DetailFragment.newInstance(baseProduct));
    }

}
