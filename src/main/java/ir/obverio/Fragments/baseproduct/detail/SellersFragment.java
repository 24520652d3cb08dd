/*
 * Shows where a product is sold together with its details: online shop and in-store cards, similar
 * products, a second listings row, a price chart, specifications and reviews. The arguments Bundle
 * serves as the store. bindProduct, setSimilarProducts and setSheypoorListings each save their
 * input under a key, and onStart reads the three keys back and replays those calls. bindProduct
 * passes the product to the child cards, reorders the shop sections by the product's ordering and
 * hides sections that have nothing to show. reset drops the saved product and resets each child.
 */
package ir.obverio.Fragments.baseproduct.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.obverio.Fragments.BaseFragment;
import ir.obverio.R;
import ir.obverio.models.BaseProduct;
import ir.obverio.models.ShopOrder;
import ir.obverio.models.SimilarListingsBaseProduct;
import ir.obverio.views.baseproductcard.BaseProducetReviewCard;
import ir.obverio.views.baseproductcard.BaseProducrSpecifications;
import ir.obverio.views.baseproductcard.BaseProductCardCallbacks;
import ir.obverio.views.baseproductcard.BaseProductChartCard;
import ir.obverio.views.baseproductcard.BaseProductOfflineCard;
import ir.obverio.views.baseproductcard.BaseProductShopCard;
import ir.obverio.views.baseproductcard.HorizontalRecyclerView;
import ir.obverio.views.baseproductcard.adapters.SheypoorListingsAdapter;
import ir.obverio.views.baseproductcard.adapters.SimilarProductsAdapter;

import java.util.ArrayList;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class SellersFragment extends BaseFragment implements BaseProductCardCallbacks {

    /**
     * Set by setSheypoorListings; bindProduct reads it to keep the listings row hidden when there
     * are none.
     */
    boolean hasSheypoorItems;
    BaseProduct product;

    @BindView(R.id.out_chart)
    BaseProductChartCard mChartView;
    @BindView(R.id.specTitle)
    TextView specTitle;
    @BindView(R.id.specifications)
    BaseProducrSpecifications mSpecifications;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.shop_count_text)
    TextView shopCount;
    @BindView(R.id.shop_view)
    BaseProductShopCard mShopView;
    @BindView(R.id.similarity_recycler_view)
    HorizontalRecyclerView mSimilarits;
    @BindView(R.id.sheypoor_text)
    TextView sheypoorText;
    @BindView(R.id.sheypoor_recycler_view)
    HorizontalRecyclerView mSheypoorRecyclerView;
    @BindView(R.id.instore_view)
    BaseProductOfflineCard mInstoreCard;
    @BindView(R.id.review_card)
    BaseProducetReviewCard mProducetReviewCard;
    @BindView(R.id.review_text)
    TextView reviewText;
    @BindView(R.id.instore_text)
    TextView instoreText;
    /**
     * Built in onActivityCreated after the views are bound; bindProduct and reset loop over it, so
     * neither may run earlier.
     */
    private BaseProductCardCallbacks[] children;
    SheypoorListingsAdapter sheypoorAdapter;
    SimilarProductsAdapter similarAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static SellersFragment newInstance() {

        Bundle args = new Bundle();
        args.putParcelable("BaseProduct", null);

        SellersFragment fragment = new SellersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_baseproduct_sellers_plus_info, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(this, getView());
        children = new BaseProductCardCallbacks[]{
                mShopView, mInstoreCard, mSimilarits, mChartView, mSpecifications, mProducetReviewCard
        };
        product = getArguments().getParcelable("BaseProduct");
        mShopView.setInBaseFragment(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The product is bound before the listings are restored, so bindProduct sees the flag left
        // by the previous setSheypoorListings call. The call below then sets the row's visibility
        // again.
        BaseProduct baseProduct = getArguments().getParcelable("bind_compleate_baseproduct");
        if (baseProduct != null)
            bindProduct(baseProduct);
        ArrayList<BaseProduct> lis = getArguments().getParcelableArrayList("init_similarty");
        if (lis != null)
            setSimilarProducts(lis);
        // This is called even when the key is absent; a null list counts as no listings and hides
        // the row.
        setSheypoorListings(getArguments().getParcelableArrayList("init_sheypoor"));
    }

    @Override
    public final void onProductChanged(BaseProduct baseProduct) {

    }

    @Override
    public final void bindProduct(BaseProduct baseProduct) {
        // Only this key is read back by onStart and removed by reset; the "base_product" entry
        // written further down is not.
        getArguments().putParcelable("bind_compleate_baseproduct", baseProduct);

        for (int i = 0; i < children.length; i++) {
            children[i].bindProduct(baseProduct);
        }
        ArrayList<ShopOrder> lis = baseProduct.getClientSideOrdering();
        if (lis != null) {
            // The shop views are taken out and reinserted at index 0 below; an order entry that is
            // neither type leaves its views detached. Without an ordering they stay where they are.
            container.removeView(shopCount);
            container.removeView(instoreText);
            container.removeView(mShopView);
            container.removeView(mInstoreCard);
            // Walking the ordering backwards and inserting at index 0 leaves the sections in list
            // order, each header above its card. Example: for [ONLINE_SHOP, OFFLINE_SHOP], i=1
            // gives instoreText, mInstoreCard; then i=0 gives shopCount, mShopView, instoreText,
            // mInstoreCard at the top. A type listed twice would re-add a view that already has a
            // parent, which ViewGroup.addView rejects with an exception.
            for (int i = lis.size() - 1; i >= 0; i--) {
                if (lis.get(i).getType() == ShopOrder.Shop.OFFLINE_SHOP) {
                    container.addView(mInstoreCard, 0);
                    container.addView(instoreText, 0);
                }
                if (lis.get(i).getType() == ShopOrder.Shop.ONLINE_SHOP) {
                    container.addView(mShopView, 0);
                    container.addView(shopCount, 0);
                }
            }
        }


        if (!hasSheypoorItems) {
            mSheypoorRecyclerView.setVisibility(GONE);
            sheypoorText.setVisibility(GONE);
        }
        // The in-store section is set both ways, so it follows each newly bound product.
        if (baseProduct.getProducts_offline_info() == null || baseProduct.getProducts_offline_info().isEmpty()) {
            mInstoreCard.setVisibility(GONE);
            instoreText.setVisibility(GONE);
        } else {
            mInstoreCard.setVisibility(VISIBLE);
            instoreText.setVisibility(VISIBLE);
        }
        // This is checked only after the shop card has received the product in the first loop.
        if (!mShopView.hasShops())
            shopCount.setVisibility(GONE);


        // The product is stored again under "base_product" and passed to every child a second
        // time, after the sections were reordered and their visibility set.
        getArguments().putParcelable("base_product", baseProduct);
        for (int i = 0; i < children.length; i++) {
            children[i].bindProduct(baseProduct);
        }

        if (!baseProduct.shouldShowSpecs()) {
            mSpecifications.setVisibility(GONE);
            specTitle.setVisibility(GONE);
        }
        if (baseProduct.getContents() == null) {
            reviewText.setVisibility(GONE);
            mProducetReviewCard.setVisibility(GONE);
        }
    }

    @Override
    public final void reset() {
        // Removing the key stops the next onStart from binding a product; the similar-product and
        // listing keys stay.
        getArguments().remove("bind_compleate_baseproduct");
        for (BaseProductCardCallbacks child : children) {
            child.reset();
        }
    }

    public final void setSimilarProducts(ArrayList<BaseProduct> similarProducts) {
        getArguments().putParcelableArrayList("init_similarty", similarProducts);
        // The list is saved and the adapter built even when the recycler is not bound yet; onStart
        // later sets them again from the saved list.
        similarAdapter = new SimilarProductsAdapter(getContext(), similarProducts);
        if (mSimilarits != null)
            mSimilarits.setAdapter(similarAdapter);
    }

    public final void setSheypoorListings(ArrayList<SimilarListingsBaseProduct> listings) {
        getArguments().putParcelableArrayList("init_sheypoor", listings);
        // The flag is updated before any view change, so a later bindProduct hides the row or
        // leaves it as set here.
        hasSheypoorItems = listings != null && !listings.isEmpty();
        if (!hasSheypoorItems) {
            mSheypoorRecyclerView.setVisibility(GONE);
            sheypoorText.setVisibility(GONE);
            return;
        } else {
            mSheypoorRecyclerView.setVisibility(VISIBLE);
            sheypoorText.setVisibility(VISIBLE);
            sheypoorText.setText(SimilarListingsBaseProduct.title);
        }
        sheypoorAdapter = new SheypoorListingsAdapter(getContext(), listings);
        if (mSheypoorRecyclerView != null)
            mSheypoorRecyclerView.setAdapter(sheypoorAdapter);
    }
}
