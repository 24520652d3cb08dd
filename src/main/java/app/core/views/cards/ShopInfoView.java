package app.core.views.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.core.views.cards.shop.ShopItemLayout;

import ir.obverio.R;
import ir.obverio.models.Product;
import ir.obverio.utils.AppUtils;
import ir.obverio.views.baseproductcard.BaseProductShopCard;

/**
 * One seller of a product on the product page: shop name, offer name and price; a tap opens the
 * seller's page for the offer.
 */
public class ShopInfoView extends ShopItemLayout implements View.OnClickListener {

    public final BaseProductShopCard card;
    public final int position;
    public TextView shopName;
    public TextView name;
    public TextView name2;
    public TextView newPrice;
    public TextView oldPrice;
    public TextView location;
    /** What the row shows (a Product, or an in-store offer). */
    public Object shopInfo;
    private int totalSellerCount;

    public ShopInfoView(BaseProductShopCard card, Context context, int position, boolean hideDivider) {
        super(context);
        this.card = card;
        this.position = position;
        LayoutInflater.from(context).inflate(R.layout.view_shop_info, this, true);
        shopName = findViewById(R.id.shop_name);
        name = findViewById(R.id.name);
        name2 = findViewById(R.id.name2);
        newPrice = findViewById(R.id.new_price);
        oldPrice = findViewById(R.id.old_price);
        location = findViewById(R.id.location);
        if (hideDivider)
            findViewById(R.id.divider).setVisibility(GONE);
        setOnClickListener(this);
    }

    public void setProduct(Product product) {
        shopInfo = product;
        shopName.setText(product.getShop_name());
        name.setText(product.getName1());
        name2.setText(product.getName2());
        newPrice.setText(product.getPriceText());
        if (product.getHas_offer()) {
            oldPrice.setVisibility(VISIBLE);
            oldPrice.setText(product.getPriceTextStriked());
        }
    }

    public void setTotalSellerCount(int count) {
        totalSellerCount = count;
    }

    public int getTotalSellerCount() {
        return totalSellerCount;
    }

    @Override
    public void onClick(View v) {
        if (shopInfo instanceof Product)
            AppUtils.openUrl(getContext(), ((Product) shopInfo).getPage_url());
        else
            card.onClick(v);
    }
}
