/*
 * Presents one shop's special offers as a card holding a horizontal product list, the shop name
 * and image, and a more button. The list shows a SpecialOfferAdapter over the public products
 * list, wrapped in a fade-in animation adapter. Callers set offerData before the more button is
 * used, since its click reads the more-info URL and title from it. setAdapter can later replace
 * what the list shows.
 */
package ir.obverio.views.specialoffers;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ir.obverio.Fragments.baseproduct.list.SimpleListFragment;
import ir.obverio.R;
import ir.obverio.activities.home.BottomNavHomeActivity;
import ir.obverio.models.BaseProduct;
import ir.obverio.models.Shop;
import ir.obverio.models.SpecialOffersResult.SpecialOffers;
import ir.obverio.models.SpecialOffersResult.SpecialOffers.SpecialOffersData;
import ir.obverio.utils.AppUtils;
import ir.obverio.utils.recyclerView.RtlLinearLM;

import java.util.ArrayList;
import java.util.List;

public class ShopOffersGroup extends CardView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.text)
    public TextView shopName;
    @BindView(R.id.shopImage)
    public ImageView shopImage;

    public List<BaseProduct> products;
    public RecyclerView.Adapter adapter;

    Shop shop;
    public SpecialOffersData offerData;
    public SpecialOffers specialOffers;
    private int spanCount;
    LinearLayoutManager layoutManager;

    public ShopOffersGroup(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Only the Context constructor is public, so instances are always built in code with no
     * attributes and default style 0.
     */
    private ShopOffersGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private ShopOffersGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        AppUtils.inflate(context, R.layout.view_shop_offers_group, this, true);
        ButterKnife.bind(this);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);

        // Only the right margin is set: 2 dp converted to pixels by AppUtils.dpToPx.
        layoutParams.setMargins(0, 0, (int) AppUtils.dpToPx(2.0F), 0);
        setLayoutParams(layoutParams);

        products = new ArrayList<>();

        adapter = new SpecialOfferAdapter(getContext(), products, spanCount);
        // the recycler view shows the products through an animating wrapper
        jp.wasabeef.recyclerview.adapters.AnimationAdapter animationAdapter = new jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter(adapter);
        // Each item fades in over 600 ms, starting fast and slowing toward the end.
        animationAdapter.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
        animationAdapter.setDuration(600);


        setBackgroundColor(Color.TRANSPARENT);
        recyclerView.setAdapter(animationAdapter);
        getContext();
        layoutManager = new RtlLinearLM();
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // setHasFixedSize declares that the list's own size does not depend on adapter contents,
        // letting it skip relayout of itself when they change.
        recyclerView.setHasFixedSize(true);

    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    /**
     * Requires the view's context to be a BottomNavHomeActivity and offerData to be set; otherwise
     * the click throws.
     */
    @OnClick(R.id.more)
    void moreClick() {
        ((BottomNavHomeActivity) getContext()).openFragment(SimpleListFragment.newInstance(offerData.getMoreInfoUrl(), offerData.getTitle(),
                false, false, false, null));

    }

    /**
     * A null adapter is ignored; any other is set directly on the list, replacing the fade-in
     * wrapper, and kept in the adapter field.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (adapter == null) return;
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
