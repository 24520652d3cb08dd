/*
 * Builds a shop's rating screen: a toolbar titled with the shop name, a header view, and a tabbed
 * ViewPager whose pages come from RatingPagerAdapter. Its one shop request fills the header
 * directly. It also pushes the same data into the adapter's info and buy-conditions pages by
 * writing their view fields, since those pages fetch nothing themselves. Those pages may not be
 * created or bound when the reply arrives, so each page is filled in its own try block and a
 * failure there is only logged. The shop id and name arrive as arguments set by newInstance.
 */
package ir.obverio.Fragments.shops;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import ir.obverio.Fragments.BaseFragment;
import ir.obverio.R;
import ir.obverio.models.Shop;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.ApiClient;
import ir.obverio.network.RetrofitError;
import ir.obverio.utils.AppUtils;
import ir.obverio.utils.GlideRequests;
import ir.obverio.views.ShopRatingHeaderView;
import ir.obverio.views.Toolbar;

import retrofit2.Response;

public class ShopRatingFragment extends BaseFragment
{
    @BindView(R.id.tabs)
    TabLayout tab_layout;
    @BindView(R.id.viewPager)
    ViewPager slider;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topHeader)
    ShopRatingHeaderView header;

    /**
     * Fragments are recreated through this no-argument constructor, which is why data travels in
     * the arguments bundle.
     */
    public ShopRatingFragment()
    {
        // Required empty public constructor
    }

    /**
     * Kept across view recreation. It is only created when null, so coming back to this fragment
     * reuses the same child pages.
     */
    RatingPagerAdapter pagerAdapter;
    String shopId;

    /**
     * shopId must be a decimal integer string, because it is later parsed with Integer.parseInt,
     * which throws on anything else.
     */
    public static ShopRatingFragment newInstance(String shopId, String shopName)
    {
        Bundle args = new Bundle();
        args.putString("shopId", shopId);
        args.putString("shopName", shopName);
        ShopRatingFragment fragment = new ShopRatingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_shop_rating_review, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(this, getView());
        String shopName = getArguments().getString("shopName");
        shopId = getArguments().getString("shopId");

        toolbar.setTitle("اطلاعات فروشگاه " + shopName);
        toolbar.setSearchVisibility(View.GONE);
        toolbar.setIconsColor(Color.BLACK);
        toolbar.setMenuState(MaterialMenuDrawable.IconState.ARROW);

        if (pagerAdapter == null)
            pagerAdapter = new RatingPagerAdapter(getChildFragmentManager(), shopName, Integer.parseInt(shopId));
        slider.setAdapter(pagerAdapter);
        // Opens on page index 2. With an offscreen limit of 3, pages up to three away from the
        // current one keep their views.
        slider.setCurrentItem(2);
        slider.setOffscreenPageLimit(3);
        tab_layout.setupWithViewPager(slider);

        header.setShopName(shopName);

        //set custom tab items design
        for (int i = 0; i < tab_layout.getTabCount(); i++)
        {
            // The cast requires custom_tab_item's root to be a TextView. It is inflated without a
            // parent because the tab attaches it.
            TextView tab = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_tab_item, null);

            tab_layout.getTabAt(i).setCustomView(tab);
        }

        ApiCallback<Shop> shopCallback = new ApiCallback<Shop>()
        {
            @Override
            public final void onSuccess(Shop shop, Response response)
            {
                // The user may have left before the reply: the image loader refuses a destroyed
                // activity, and the views are gone.
                if (!isAdded())
                    return;
                ShopRatingHeaderView headerView = header;
                // The score and vote counts come back as strings. A non-numeric value throws here,
                // and the rest of the reply is not shown.
                int scorePercent = Integer.parseInt(shop.getScore_percentile());
                int votesCount = Integer.parseInt(shop.getDownvotes()) + Integer.parseInt(shop.getUpvotes());
                String shopLogo = shop.getShop_logo();
                String province = shop.getProvince();
                String city = shop.getCity();
                headerView.province.setText(province);
                headerView.city.setText(city);
                headerView.commentsCount.setVisibility(View.VISIBLE);
                headerView.satPercent.setVisibility(View.VISIBLE);
                headerView.commentsCount.setText(AppUtils.formatNumber("" + votesCount) + " نظر ");
                headerView.satPercent.setText("%" + AppUtils.formatNumber(String.valueOf(scorePercent)) + " راضی ");
                ((GlideRequests) Glide.with(headerView.getContext())).load(shopLogo)
                        .placeholder(R.drawable.logo_placeholder).error(R.drawable.logo_placeholder)
                        .into(headerView.image);
                // Example: a score of 80 gives rate_high, 60 gives rate_middle and 40 gives
                // rate_low.
                int rateColor = scorePercent >= 75 ? R.color.rate_high
                        : scorePercent >= 50 && scorePercent < 75 ? R.color.rate_middle : R.color.rate_low;
                // too few votes to show a satisfaction percentage
                if (votesCount < 5)
                {
                    // Example: 3 upvotes and 1 downvote make 4 votes. The percentage badge is
                    // hidden, the count text becomes the insufficient-votes label with its margins
                    // cleared, and the color is forced to rate_low.
                    headerView.satPercent.setVisibility(View.GONE);
                    headerView.commentsCount.setText("آرا ناکافی");
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, 0);
                    headerView.commentsCount.setLayoutParams(params);
                    rateColor = R.color.rate_low;
                }
                // The tint uses rateColor as settled above, including the low color forced by the
                // vote check.
                ViewCompat.setBackgroundTintList(headerView.satPercent,
                        ColorStateList.valueOf(headerView.getResources().getColor(rateColor)));

                RatingPagerAdapter adapter = pagerAdapter;
                // infoFragment may be null, or its views unbound, if that page was never shown.
                // The resulting exception is caught and logged, and that page keeps its spinner.
                ShopInfoFragment infoFragment = adapter.infoFragment;
                try
                {
                    infoFragment.loading.setVisibility(View.GONE);
                    infoFragment.shopInfoLL.setVisibility(View.VISIBLE);
                    infoFragment.shop = shop;
                    infoFragment.shopPhoneNumber.setText(shop.getPhone());
                    infoFragment.shopAddress.setText(shop.getAddress());
                    infoFragment.enamadExpireDate.setText(shop.getEnamad_expire_date());
                    infoFragment.enamadLevel.setText(shop.getEnamad_level());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                ShopBuyConditionsFragment buyConditionsFragment = adapter.buyConditionsFragment;
                try
                {
                    buyConditionsFragment.loading.setVisibility(View.GONE);
                    buyConditionsFragment.shopInfoLL.setVisibility(View.VISIBLE);
                    // A new layout manager and ShopInfoAdapter, built from the shop's additional
                    // infos, are set on each reply.
                    buyConditionsFragment.updateDate.setText(shop.getLast_updated());
                    buyConditionsFragment.infosRecycler.setLayoutManager(
                            new LinearLayoutManager(buyConditionsFragment.getActivity()));
                    buyConditionsFragment.infosRecycler.setAdapter(
                            new ShopInfoAdapter(buyConditionsFragment.getContext(), shop.getAdditional_infos()));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onError(RetrofitError error)
            {
                if (!isAdded())
                    return;
                // The pages stop loading (their views may not be there, as on success), and the
                // user is told.
                try
                {
                    // Each page's spinner is hidden in its own try block, so a missing info page
                    // does not stop the buy-conditions page from being updated.
                    pagerAdapter.infoFragment.loading.setVisibility(View.GONE);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                try
                {
                    pagerAdapter.buyConditionsFragment.loading.setVisibility(View.GONE);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                Toast.makeText(getContext(), "خطایی پیش امده در اینده اقدام فرمایید", Toast.LENGTH_SHORT).show();
            }
        };

        // The request is sent on every onActivityCreated, so each view recreation fetches the shop
        // again.
        ApiClient.service.getShopRatingInfo(Integer.parseInt(shopId)).enqueue(shopCallback);
    }
}
