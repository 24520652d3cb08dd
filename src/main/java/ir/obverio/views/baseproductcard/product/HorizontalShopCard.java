/*
 * Fills a horizontal product card with a Product's names, shop, prices and shop rating, and turns
 * taps into navigation. The char constructor inflates the card layout and binds its child views
 * through ButterKnife, which finds HorizontalShopCard_ViewBinding to fill the annotated fields.
 * setProduct stores the product and sets texts and visibilities, then hands off to
 * setRatingResults. The three click handlers read that stored product, so setProduct must run
 * before any tap. The handlers also cast the context to an activity type, so the card needs a
 * context of that type.
 */
package ir.obverio.views.baseproductcard.product;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Pair;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ir.obverio.Fragments.shops.ShopRatingFragment;
import ir.obverio.ModelConstants;
import ir.obverio.R;
import ir.obverio.activities.BaseActivity;
import ir.obverio.models.Product;
import ir.obverio.utils.AppUtils;
import ir.obverio.views.ForegroundRelativeLayout;

import ir.dorravo.sdk.Metrix;

public class HorizontalShopCard extends ForegroundRelativeLayout {

    @BindView(R.id.name_container)
    LinearLayout nameContainer;
    @BindView(R.id.name)
    protected TextView name;
    @BindView(R.id.name2)
    protected TextView name2;
    @BindView(R.id.online_buy)
    TextView online_buy;
    @BindView(R.id.shop_name)
    protected
    TextView shopName;
    @BindView(R.id.shopLocation)
    TextView shopLocation;

    @BindView(R.id.old_price)
    protected TextView oldPrice;
    @BindView(R.id.new_price)
    protected TextView newPrice;
    @BindView(R.id.location)
    protected TextView location;

    @BindView(R.id.reviewCount)
    TextView reviewCount;
    @BindView(R.id.satisfactionPercent)
    TextView satisfactionPercent;
    @BindView(R.id.noEnoughTV1)
    TextView noEnoughTV1;
    @BindView(R.id.noEnoughTV2)
    TextView noEnoughTV2;
    @BindView(R.id.ratingResult)
    LinearLayout ratingResult;

    /**
     * Set by setProduct and read by every click handler; it is null until the first setProduct
     * call.
     */
    Product product;

    public HorizontalShopCard(Context context) {
        // Both public constructors end in the char constructor, which does all the setup.
        this(context, (byte) 0);
    }

    private HorizontalShopCard(Context context, byte marker) {
        this(context, '\0');
    }

    public HorizontalShopCard(Context context, char marker) {
        super(context, null, (byte) 0);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_horizontal_product_card, this, true);
        // Binding must come after inflation, because the bound ids live in the inflated layout and
        // could not be found earlier.
        ButterKnife.bind(this);
    }

    public final void setProduct(Product product) {
        this.product = product;
        // Both name views are reset first so that a name hidden by an earlier call shows again for
        // a new product.
        name.setVisibility(VISIBLE);
        name2.setVisibility(VISIBLE);

        // Names of two characters or fewer are hidden, so "ab" hides the view and "abc" keeps it.
        // Unlike name2, name1 is read without a null check, so it must be non-null.
        if (product.getName2() == null || product.getName2().length() <= 2)
            name2.setVisibility(GONE);

        if (product.getName1().length() <= 2)
            name.setVisibility(GONE);

        name.setText(product.getName1());
        name2.setText(product.getName2() != null ? product.getName2() : "");
        shopName.setText(product.getShop_name());
        shopLocation.setText(product.getShop_name2());
        oldPrice.setText(product.getPriceTextStriked());
        newPrice.setText(product.getPriceText());

        // getPriceTextMode must be non-null. The mode "disabled" dims the new price to 40%
        // opacity, and any other mode restores full opacity.
        if (product.getPriceTextMode().equals("disabled"))
            newPrice.setAlpha(0.4f);
        else newPrice.setAlpha(1F);

        setRatingResults(product);
        // The struck-through old price shows only for products with an offer.
        if (product.getHas_offer()) {
            oldPrice.setVisibility(VISIBLE);
        } else {
            oldPrice.setVisibility(GONE);
        }
    }

    /**
     * Shows the shop's satisfaction percent and vote count and tints the percent by score band.
     * Both values arrive as strings, and any exception while parsing or setting them jumps to the
     * catch, which hides the percent and the count.
     */
    private void setRatingResults(Product product) {
        try {
            // The percentile is parsed as a float and truncated, so "87.9" gives 87. A count such
            // as "12.0" is not a valid int and lands in the catch.
            int percent = (int) Float.parseFloat(product.getShop_score_percentile());
            int count = Integer.parseInt(product.getShop_votes_count());
            int color;
            satisfactionPercent.setText("%" + AppUtils.toPersianDigits(String.valueOf(percent)));
            reviewCount.setText(AppUtils.toPersianDigits(count + " رای"));
            reviewCount.setVisibility(VISIBLE);
            satisfactionPercent.setVisibility(VISIBLE);
            noEnoughTV1.setVisibility(GONE);
            noEnoughTV2.setVisibility(GONE);
            // Bands are below 50 low, 50 to 79 middle, and 80 and up high, so 87 picks rate_high.
            if (percent < 50)
                color = R.color.rate_low;
            else if (percent < 80)
                color = R.color.rate_middle;
            else
                color = R.color.rate_high;


            // With fewer than five votes, the figures are swapped for the two not-enough labels,
            // but the tint below is still applied.
            if (count < 5) {
                reviewCount.setVisibility(GONE);
                satisfactionPercent.setVisibility(GONE);
                noEnoughTV1.setVisibility(VISIBLE);
                noEnoughTV2.setVisibility(VISIBLE);
            }
            ViewCompat.setBackgroundTintList(satisfactionPercent, ColorStateList.valueOf(getResources().getColor(color)));
            // Returning here skips the fallback hiding below, which runs only after an exception.
            return;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The not-enough labels keep whatever visibility they had on this path.
        satisfactionPercent.setVisibility(GONE);
        reviewCount.setVisibility(GONE);
    }


    /**
     * Tapping the rating block opens the shop rating screen for this product's shop and passes the
     * shop id as a string.
     */
    @OnClick(R.id.ratingResult)
    public void satisficationRateClicked() {
        ((BaseActivity) getContext()).openFragment(ShopRatingFragment.newInstance("" + product.getShop_id(), product.getShop_name()));
    }


    /**
     * Tapping the shop name opens the same shop rating screen as the rating block.
     */
    @OnClick(R.id.shop_name)
    public void goToShopFragment() {
        ((BaseActivity) getContext()).openFragment(ShopRatingFragment.newInstance("" + product.getShop_id(), product.getShop_name()));

    }

    /**
     * Opens the product's page URL and dismisses popups. It then records two analytics events: one
     * tagged with the current discover method, and one sent through the SDK singleton with a fixed
     * token.
     */
    @OnClick(R.id.shopLL)
    public void goToShopDomain() {
        AppUtils.openUrl(getContext(), product.getPage_url());
        AppUtils.dismissPopups(getContext());
        AppUtils.logEvent("HorizontalShopCardClicked", new Pair[]{new Pair("discover_method", ModelConstants.discoverMethod)});
        Metrix.getInstance().newEvent("erbic");
    }
}
