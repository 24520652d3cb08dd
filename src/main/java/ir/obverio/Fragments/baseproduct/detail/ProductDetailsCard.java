/*
 * Card view for a product's detail page: it inflates a layout of child cards, binds the same
 * product to each, and shows or hides sections based on the product's data. bind() fills section
 * titles from the product's shop ordering and decides section visibility. setSimilarListings()
 * separately fills and toggles a horizontal list of similar listings, and the flag it sets is read
 * by bind(). Click handlers open a price-history screen, a feedback screen or a web page through
 * the hosting context, which must be a BaseActivity for the fragment-opening handlers.
 */
package ir.obverio.Fragments.baseproduct.detail;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ir.obverio.Fragments.baseproduct.price_history.PriceHistoryFragment;
import ir.obverio.Fragments.feedback.ClusteringFeedbackFragment;
import ir.obverio.R;
import ir.obverio.activities.BaseActivity;
import ir.obverio.models.BaseProduct;
import ir.obverio.models.ShopOrder;
import ir.obverio.models.SimilarListingsBaseProduct;
import ir.obverio.utils.AppHelper;
import ir.obverio.utils.AppUtils;
import ir.obverio.views.baseproductcard.BaseProducetReviewCard;
import ir.obverio.views.baseproductcard.BaseProducrSpecifications;
import ir.obverio.views.baseproductcard.BaseProductCard2;
import ir.obverio.views.baseproductcard.BaseProductChartCard;
import ir.obverio.views.baseproductcard.BaseProductOfflineCard;
import ir.obverio.views.baseproductcard.BaseProductShopCard;
import ir.obverio.views.baseproductcard.HorizontalRecyclerView;
import ir.obverio.views.baseproductcard.similar.SimilarListingsAdapter;

import java.util.ArrayList;

public class ProductDetailsCard extends CardView implements BaseProductCard2 {
    @BindView(R.id.out_chart)
    BaseProductChartCard mChartView;
    @BindView(R.id.specifications)
    BaseProducrSpecifications mSpecifications;
    @BindView(R.id.review_card)
    BaseProducetReviewCard mProducetReviewCard;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.placeholder)
    LinearLayout placeholder;
    /**
     * Set by bind(); it stays null until then, which the price-history click checks for.
     */
    BaseProduct product;
    @BindView(R.id.shop_count_text)
    TextView shopCount;

    @BindView(R.id.shop_view)
    BaseProductShopCard mShopView;

    @BindView(R.id.dividerOnlineStores)
    View dividerOnlineStores;
    /**
     * Written only by setSimilarListings(); when false, bind() hides the related-listings section,
     * so a call to setSimilarListings() with data keeps that section visible through later binds.
     */
    boolean hasSimilarListings;
    @BindView(R.id.sheypoor_text)
    TextView sheypoorText;
    @BindView(R.id.related_adds)
    LinearLayout relatedAdds;
    @BindView(R.id.sheypoor_recycler_view)
    HorizontalRecyclerView relatedAddsRecyclerView;
    @BindView(R.id.instore_text)
    TextView instoreText;
    @BindView(R.id.instoreRL)
    RelativeLayout instoreRL;
    @BindView(R.id.onlineRL)
    RelativeLayout onlineRL;

    @BindView(R.id.instore_view)
    BaseProductOfflineCard mInstoreCard;

    SimilarListingsAdapter adapter;

    /**
     * Child cards that receive every bind() and unbind() call, in the order listed.
     */
    private BaseProductCard2[] cards;

    public ProductDetailsCard(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_baseproduct_sellers_plus_info, this, true);
        ButterKnife.bind(this, this);
        // Must follow ButterKnife.bind, since before it these fields are null and the array would
        // hold nulls.
        cards = new BaseProductCard2[]{mShopView, mInstoreCard, mChartView, mSpecifications, mProducetReviewCard};
        mShopView.setInBaseFragment(true);
        setCardElevation(0);
    }

    @OnClick(R.id.priceChangesArrow)
    public void priceChanges() {
        // The arrow and the list entry both lead to the same price-history screen.
        goToPriceHistoryFrag();
    }

    @OnClick(R.id.listOfPriceChanges)
    public void goToPriceHistoryFrag() {
        // Clicks that come before bind do nothing.
        if (product != null) {
            ((BaseActivity) getContext()).openFragment(PriceHistoryFragment.newInstance(product));
        }
    }

    /**
     * Needs getClientSideOrdering() to hold at least two entries and getContents() to be non-null;
     * a product lacking either makes this method throw.
     */
    @Override
    public final void bind(BaseProduct product) {
        this.product = product;
        // Hide related tab and bind other tabs
        container.setVisibility(View.VISIBLE);
        // The placeholder is swapped out for the real content once a product is present.
        placeholder.setVisibility(View.GONE);
        for (BaseProductCard2 card : cards) {
            card.bind(product);
        }
        // This only hides the section; showing it is left to setSimilarListings(), so a later call
        // with data makes it visible again.
        if (!hasSimilarListings) {
            relatedAddsRecyclerView.setVisibility(View.GONE);
            relatedAdds.setVisibility(View.GONE);
        }

        // Hide instore list if no instore data
        boolean instoreIsEmpty = product.getProducts_in_store_info() == null || product.getProducts_in_store_info().isEmpty();
        // Titles start from the first two ordering entries, then the loop overrides them by shop
        // type. For example, ordering [ONLINE "A", OFFLINE "B"] first sets in-store "A" and shop
        // count "B", then the loop sets shop count "A" and in-store "B".
        instoreText.setText(product.getClientSideOrdering().get(0).getTitle());
        shopCount.setText(product.getClientSideOrdering().get(1).getTitle());
        for (int i = 0; i < product.getClientSideOrdering().size(); i++) {
            ShopOrder shopType = product.getClientSideOrdering().get(i);
            if (shopType.getType() == ShopOrder.Shop.ONLINE_SHOP) {
                shopCount.setText(shopType.getTitle());
            } else if (shopType.getType() == ShopOrder.Shop.OFFLINE_SHOP) {
                instoreText.setText(shopType.getTitle());
            }
        }
        // The in-store card and its header share one visibility, so both hide when the product has
        // no in-store entries, whether the list is null or empty.
        if (instoreIsEmpty) {
            mInstoreCard.setVisibility(GONE);
            instoreRL.setVisibility(GONE);

        } else {
            mInstoreCard.setVisibility(VISIBLE);
            instoreRL.setVisibility(VISIBLE);
        }
        // The divider is made visible only when both the in-store section and the online shop card
        // have content.
        if (!instoreIsEmpty && mShopView.hasOnlineShops()) {
            dividerOnlineStores.setVisibility(View.VISIBLE);
        }
        if (!mShopView.hasOnlineShops()) {
            onlineRL.setVisibility(GONE);
        }

        for (BaseProductCard2 card : cards) {
            card.bind(product);
        }
        if (!product.shouldShowSpecs()) {
            mSpecifications.setVisibility(View.GONE);
        }
        // Hides the review card when there are no reviews.
        if (product.getContents().isEmpty()) {
            mProducetReviewCard.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards to each child card; the product and the similar-listings state are left as they
     * are.
     */
    @Override
    public final void unbind() {
        for (BaseProductCard2 card : cards) {
            card.unbind();
        }
    }

    /**
     * Sends the product's image URL and random key to the feedback screen; the product must have
     * been bound first.
     */
    @OnClick({R.id.reportBug1, R.id.reportBug2})
    public void reportBug() {
        ((BaseActivity) getContext()).openFragment(ClusteringFeedbackFragment.newInstance(product.getImage_url(), product.getRandom_key()));
    }

    @OnClick(R.id.safeBuyGuide)
    public void goToSafeShoppingGuide() {
        // Refreshes the helper's device info from the application context before opening the page;
        // the card's own context must be an Activity for the cast below.
        AppHelper appHelper = AppHelper.getInstance(getContext().getApplicationContext());
        appHelper.deviceInfo = AppUtils.getDeviceInfo(getContext().getApplicationContext());
        appHelper.openWebPage("https://www.store.example/pages/safe-shopping-guide", (Activity) getContext());
    }

    public final void setSimilarListings(ArrayList<SimilarListingsBaseProduct> data) {
        // Null and empty lists count alike: both hide the section and return before any adapter is
        // created.
        hasSimilarListings = !(data == null || data.isEmpty());
        if (hasSimilarListings) {
            relatedAddsRecyclerView.setVisibility(VISIBLE);
            relatedAdds.setVisibility(VISIBLE);
        } else {
            relatedAddsRecyclerView.setVisibility(GONE);
            relatedAdds.setVisibility(GONE);
            return;
        }
        // The heading comes from a static field of SimilarListingsBaseProduct, not from the passed
        // list.
        sheypoorText.setText(SimilarListingsBaseProduct.title);
        // A new adapter is built on each call that has data.
        adapter = new SimilarListingsAdapter(getContext(), data);
        if (relatedAddsRecyclerView != null) {
            relatedAddsRecyclerView.setAdapter(adapter);
        }
    }
}
