/*
 * A shop card variant that lists a product's in-store offers. getItemCount reports the size of the
 * in-store list. createShopCard builds one ShopInfoView per position from that list's entry,
 * hiding online buying, the second name, the old price and the location. A click on the card opens
 * the product offers fragment.
 */
package ir.obverio.views.baseproductcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ir.obverio.Fragments.baseproduct.detail.ProductOffersFragmentFactory;
import ir.obverio.R;
import ir.obverio.activities.BaseActivity;
import ir.obverio.models.Product;

import app.core.views.cards.ShopInfoView;

public class BaseProductOfflineCard extends BaseProductShopCard {
    public BaseProductOfflineCard(Context context) {
        this(context, null);
    }

    public BaseProductOfflineCard(Context context, AttributeSet attrs) {
        super(context, attrs, (byte) 0);
    }

    @Override
    public int getItemCount() {
        // A null in-store list counts as zero items.
        if (product.getProducts_in_store_info() == null)
            return 0;
        return product.getProducts_in_store_info().size();
    }

    @Override
    protected final ShopInfoView createShopCard(int position, boolean hideDivider) {
        // The anonymous subclass's instance initializer runs after the ShopInfoView constructor.
        // position must be below getItemCount, since it indexes the in-store list.
        return new ShopInfoView(this, getContext(), position, hideDivider) {
            {
                findViewById(R.id.online_buy).setVisibility(GONE);
                final Product offlineProductMoreInfo =
                        BaseProductOfflineCard.this.product.getProduct_in_store_info(position);
                shopInfo = offlineProductMoreInfo;
                shopName.setText(offlineProductMoreInfo.getShop_name());
                name.setText(offlineProductMoreInfo.getName1());
                name2.setVisibility(GONE);
                newPrice.setText(offlineProductMoreInfo.getPriceText());
                oldPrice.setVisibility(GONE);
                location.setVisibility(VISIBLE);
                location.setVisibility(GONE);
                if (hideDivider)
                    findViewById(R.id.divider).setVisibility(GONE);
            }
        };
    }

    @Override
    public void onClick(View v) {
        ((BaseActivity) getContext()).showFragment(ProductOffersFragmentFactory.create(product));
    }

}
