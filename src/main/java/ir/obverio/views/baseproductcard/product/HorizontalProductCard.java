/*
 * Shows one product as a horizontal card whose child views are bound by ButterKnife from an
 * inflated layout. Construction inflates the layout into the card, binds the fields, registers the
 * card as its own click listener and builds a rounded, themed CardStyle. A click opens the
 * product's page URL and logs it. If the clicked view's id matches the shop name's id, the click
 * shows the shop info dialog instead. Both branches read product, so it must be set before any
 * click.
 */
package ir.obverio.views.baseproductcard.product;

import android.content.Context;
import android.support.v7.app.g;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.obverio.R;
import ir.obverio.dialogs.ShopInfoDialog;
import ir.obverio.models.Product;
import ir.obverio.utils.AppUtils;
import ir.obverio.views.ForegroundRelativeLayout;
import ir.obverio.views.style.CardStyle;

public class HorizontalProductCard extends ForegroundRelativeLayout implements View.OnClickListener {

    protected CardStyle cardStyle;

    @BindView(R.id.image)
    protected ImageView image;

    @BindView(R.id.name_container)
    LinearLayout nameContainer;
    @BindView(R.id.name)
    protected TextView name;
    @BindView(R.id.name2)
    protected TextView name2;
    @BindView(R.id.shop_name)
    protected TextView shopName;
    @BindView(R.id.shop_info)
    ImageButton shopInfo;
    @BindView(R.id.old_price)
    protected TextView oldPrice;
    @BindView(R.id.new_price)
    protected TextView newPrice;

    @BindView(R.id.discountLabelView)
    protected ImageView discountLabelView;

    @BindView(R.id.location)
    protected TextView location;

    @BindView(R.id.expiration)
    protected TextView expiration;

    /**
     * Dereferenced in both onClick branches, so a click while it is null throws
     * NullPointerException.
     */
    protected Product product;

    private Pair<String, String> eventPair;

    /**
     * Delegates through the private byte constructor to the char constructor: (context) becomes
     * (context, 0), then (context, '\0'). Neither flag value is read.
     */
    public HorizontalProductCard(final Context context) {
        this(context, (byte) 0);
    }

    private HorizontalProductCard(final Context context, final byte flag) {
        this(context, '\0');
    }

    /**
     * Passes a null attribute set and a default style of zero to the parent.
     */
    public HorizontalProductCard(final Context context, final char c) {
        super(context, null, 0);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's views become children of this card, which
        // ButterKnife.bind(this) then searches.
        inflater.inflate(R.layout.view_horizontal_product_card, this, true);

        ButterKnife.bind(this);
        setOnClickListener(this);

        // The colour comes from the theme attribute md_theme_300 and the corner radius is 12dp
        // converted to pixels. enabled is switched on after the builder returns the style.
        cardStyle = (new CardStyle.Builder(getContext())).setDefaults().setColor(AppUtils.getThemeColor(getContext(), R.attr.md_theme_300)).setRadius(
                AppUtils.dpToPx(12.0F)).style;
        cardStyle.enabled = true;

    }

    @Override
    public void onClick(View v) {
        // Compares ids rather than view identity, so any clicked view that shares the shop name's
        // id takes this branch.
        if (v.getId() == shopName.getId()) {
            // the shop info dialog is created on first use and reused afterwards
            if (shopDialog == null)
                shopDialog = new ShopInfoDialog(getContext(), product.getShop_name());
            shopDialog.show();
            AppUtils.logEvent("Shop Info Button Clicked");
            return;
        }

        // Any other click, including one on the card itself, opens the product page and logs the
        // open.
        AppUtils.openUrl(getContext(), product.getPage_url());
        AppUtils.logProductOpened();
    }

    /**
     * Starts null and is filled with a ShopInfoDialog on the first matching click. Later clicks
     * reuse it, still showing the shop name from that first click.
     */
    g shopDialog;

    /**
     * true puts the flash icon at the left of the shop name at its intrinsic size; false clears
     * all four compound drawables.
     */
    public void setInnerPurchase(boolean innerPurchase) {
        if (innerPurchase) {
            this.shopName.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.ic_flash_on_white_18dp), null, null, null);
            return;
        }
        this.shopName.setCompoundDrawables(null, null, null, null);
    }

    public void setEventPear(final Pair<String, String> eventPair) {
        this.eventPair = eventPair;
    }
}
