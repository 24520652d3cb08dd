/*
 * Shows one product's detail page as a grid RecyclerView and fills it in stages from a
 * BaseProductDataLoader. onCreate takes the product, the random key or both from the arguments,
 * and for a stored user it records the key in history. onActivityCreated binds the views, starts
 * loader 1 and sets up a 24-span grid in which the two header rows take the full width. Each
 * onLoadFinished call delivers one LoadedDataType stage, which updates the toolbar title, the
 * adapter, the seller child fragment or the header and details cards. onPause and onResume save
 * and restore the grid's scroll state and reapply the similar listings.
 */
package ir.obverio.Fragments.baseproduct.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.orhanobut.hawk.Hawk;

import ir.obverio.AppState;
import ir.obverio.Fragments.BaseFragment;
import ir.obverio.Fragments.baseproduct.detail.adapter.BaseProductAdapter;
import ir.obverio.Fragments.baseproduct.detail.loader.BaseProductDataLoader;
import ir.obverio.Fragments.baseproduct.detail.loader.LoadedDataType;
import ir.obverio.R;
import ir.obverio.events.DataChangedEvent;
import ir.obverio.models.BaseProduct;
import ir.obverio.models.SimilarListingsBaseProduct;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.ApiClient;
import ir.obverio.network.RetrofitError;
import ir.obverio.utils.AppHelper;
import ir.obverio.utils.AppUtils;
import ir.obverio.utils.recyclerView.RtlGridLM;
import ir.obverio.views.Toolbar;
import ir.obverio.views.baseproductcard.BaseProductCard2;
import ir.obverio.views.baseproductcard.BaseProductHeaderCard;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class BaseProductFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<LoadedDataType> {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.root_view)
    LinearLayout mRootView;

    @BindView(R.id.recyclerAllData)
    RecyclerView recycler;
    public String pageTitle;
    BaseProductAdapter adapter;
    /**
     * spanCount is the grid's total span per row; cardWidthDp is the card width in dp that
     * calcColumnCount uses to decide how many cards fit in one row.
     */
    int spanCount = 24, cardWidthDp = 160;
    private GridLayoutManager.SpanSizeLookup spanSizeLookup;
    private RtlGridLM layoutManager;
    private ir.obverio.utils.AppHelper dataCache;
    /**
     * Set after the root view's first global layout; onActivityResult clears it again when it
     * restarts the loader.
     */
    private boolean layoutDone;
    private BaseProduct product;
    /**
     * Last list given to bindSimilarListings, kept so that onResume can apply it again.
     */
    private ArrayList<SimilarListingsBaseProduct> similarListings;
    /**
     * Layout manager state saved in onPause and restored in onResume, so the scroll position
     * survives a pause.
     */
    private Parcelable layoutState;

    public BaseProductFragment() {

    }

    /**
     * Packs the arguments that onCreate and onCreateLoader read. Pass a product, a random key or
     * both, because onCreate throws when both are null.
     */
    public static BaseProductFragment newInstance(BaseProduct baseproduct, int position, String random_key, boolean deep_link) {
        BaseProductFragment pageFragment = new BaseProductFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putParcelable("BaseProduct", baseproduct);
        args.putString("random_key", random_key);
        args.putBoolean("deep_link", deep_link);
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String random_key = null;
        product = null;
        // The product's own random key is the default; a non-null "random_key" argument below
        // overrides it.
        if (getArguments().containsKey("BaseProduct"))
            if ((product = getArguments().getParcelable("BaseProduct")) != null)
                random_key = product.getRandom_key();
        if (getArguments().containsKey("random_key"))
            if (getArguments().getString("random_key", null) != null)
                random_key =
                        getArguments().getString("random_key", null);

        if (product == null && random_key == null)
            throw new IllegalArgumentException("BaseProductActivity started without baseproduct or random_key");
        dataCache = ir.obverio.utils.AppHelper.getInstance(getContext().getApplicationContext()).init();
        // Final copy so the callback can post it; it is null when only a random key was given.
        final BaseProduct baseProduct = product;
        // History is recorded only when a user is stored in Hawk; a failed call is ignored and
        // posts nothing.
        if (Hawk.contains("obverio_user")) {
            ApiClient.service.addToHistory(random_key).enqueue(new ApiCallback() {
                @Override
                public void onSuccess(Object resp, Response response) {
                    EventBus.getDefault().post(new DataChangedEvent(baseProduct));
                }

                @Override
                public void onFailure(RetrofitError error) {

                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_baseproduct, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are bound here, not in onCreateView, so mToolbar, mRootView and recycler are null
        // until this point.
        ButterKnife.bind(this, getView());


        mToolbar.setLeftIconVisibility(View.GONE);
        mToolbar.setMenuState(MaterialMenuDrawable.IconState.ARROW);
        mToolbar.setSearchVisibility(View.GONE);
        mToolbar.setIconsColor(Color.BLACK);
        // onActivityResult restarts the same loader id 1; its results arrive in onLoadFinished as
        // LoadedDataType stages.
        LoaderManager.getInstance(this).initLoader(1, getArguments(), this);

        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first, so it runs only for the first layout
                        // pass.
                        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);


                        if (!BaseProductFragment.this.layoutDone) {

                            BaseProductFragment.this.layoutDone = true;
                        }

                    }
                });

        // An adapter exists here only when a product came in the arguments. With only a random key
        // it stays null until the RANDOM_KEY result builds one.
        if (adapter == null)
            if (product != null) {
                adapter = new BaseProductAdapter(product, getContext(), calcColumnCount(cardWidthDp));
            }

        spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                int c = 0;
                if (i <= 1) c = spanCount;//header views
                if (i >= 2) {
                    if (i == adapter.b() - 1)
                        c = spanCount;
                    else
                        c = spanCount / calcColumnCount(cardWidthDp);//list_items
                }
                return c;
            }
        };

        getContext();
        layoutManager = new RtlGridLM(spanCount);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        recycler.setLayoutManager(layoutManager);

        recycler.setAdapter(adapter);
        // The list starts transparent and fades in to full opacity after a 200 ms delay.
        recycler.setAlpha(0f);
        recycler.animate().alpha(1.0f).setStartDelay(200).start();

        AppState.pageTitle = pageTitle;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 43 with RESULT_OK reloads all the product data: the loader restarts, the
        // layout flag is cleared and the seller card is reset.
        if (requestCode == 43 && resultCode == Activity.RESULT_OK) {
            LoaderManager.getInstance(this).restartLoader(1, getArguments(), BaseProductFragment.this);
            layoutDone = false;
            BaseProductCard2 f = (BaseProductCard2) findChildFragment("seller");
            if (f != null)
                f.reset();
            Log.d("loader", "onActivityResult");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static AppHelper instance that onCreate initialised through getInstance.
        ir.obverio.utils.AppHelper.instance = null;
    }

    /**
     * Binds the product to the child fragment tagged "seller" if one exists; the loop visits only
     * the single array element.
     */
    private void bindSellerCard(BaseProduct product) {
        BaseProductCard2 sellerCard[] = new BaseProductCard2[]{(BaseProductCard2) findChildFragment("seller")};
        int i;
        for (i = 0; i <= 0; i++) {
            if (sellerCard[i] != null) {
                sellerCard[i].bind(product);
            }
        }
    }


    @Override
    public Loader<LoadedDataType> onCreateLoader(int id, Bundle args) {
        // Either argument may be null, but onCreate has already made sure that at least one of the
        // two is present.
        return new BaseProductDataLoader(getContext(), (BaseProduct) args.getParcelable("BaseProduct"), args.getString("random_key"));
    }

    @Override
    public void onLoaderReset(Loader<LoadedDataType> loader) {
        ((BaseProductDataLoader) loader).clearData();
    }

    private Fragment findChildFragment(String tag) {
        return getChildFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Divides the screen width in pixels by AppUtils.dpToPx(1f) and floors the number of cards of
     * cardWidthDp that fit. For example, if that call gives 2.625 on a 1080-pixel-wide screen,
     * 1080 / 2.625 ≈ 411.4 dp, and 411.4 / 160 ≈ 2.57, so the grid gets 2 columns.
     */
    private int calcColumnCount(int cardWidthDp) {
        return (int) Math.floor((AppUtils.getDisplayMetrics(getContext()).widthPixels / AppUtils.dpToPx(1f)) / cardWidthDp);
    }

    /**
     * Stores the list for onResume. It then pushes the list into the details card at adapter
     * position 1, and into the adapter, only when that row currently has a view. A view of another
     * type, or a missing layout manager, throws an exception that is caught and printed.
     */
    private void bindSimilarListings(ArrayList<SimilarListingsBaseProduct> similarListings) {
        try {
            this.similarListings = similarListings;
            ProductDetailsCard header = ((ProductDetailsCard) recycler.getLayoutManager().findViewByPosition(1));
            if (header != null) {
                header.setSimilarListings(similarListings);
                this.adapter.similarListings = similarListings;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The layout manager is null until onActivityCreated has built it.
        if (layoutManager != null) {
            this.layoutState = layoutManager.onSaveInstanceState();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (layoutManager != null && layoutState != null)
            layoutManager.onRestoreInstanceState(layoutState);
        // Reapplies the last stored similar listings, which are still null if none have loaded.
        bindSimilarListings(similarListings);
    }


    @Override
    public void onLoadFinished(Loader<LoadedDataType> loader, LoadedDataType data) {
        LoadedDataType type = data;
        BaseProductDataLoader dataLoader = (BaseProductDataLoader) loader;
        // The loader reports one stage per call, and each case reads the matching field from the
        // loader.
        switch (type) {
            // SIMPLE updates the existing adapter's product in place, so it relies on the adapter
            // built from the argument product.
            case SIMPLE: {
                BaseProduct p = dataLoader.simpleProduct;
                mToolbar.setTitle(p.getName1().toString());
                this.product = p;
                adapter.baseProduct = p;
                Log.e("loader", "simple");
                break;
            }
            // RANDOM_KEY builds a new adapter around the full product and swaps it into the
            // recycler, which covers the case where no product came in the arguments.
            case RANDOM_KEY: {
                BaseProduct p = dataLoader.fullProduct;
                adapter = new BaseProductAdapter(p, getContext(), calcColumnCount(cardWidthDp));
                recycler.setAdapter(adapter);
                mToolbar.setTitle(p.getName1().toString());
                this.product = p;
                bindSellerCard(p);


                Log.e("loader", "random_key");
                break;
            }
            // MORE_INFO rebinds the header card at position 0 and the details card at position 1
            // in place when they are on screen, without replacing the adapter.
            case MORE_INFO:
                if (dataLoader.fullProduct != null) {
                    BaseProduct fullProduct = dataLoader.fullProduct;
                    if (fullProduct != null) {
                        this.product = fullProduct;
                        bindSellerCard(fullProduct);
                        try {

                            BaseProductHeaderCard header = ((BaseProductHeaderCard) recycler.getLayoutManager().findViewByPosition(0));
                            if (header != null) {
                                header.unbind();
                                header.bind(fullProduct);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        adapter.baseProduct = fullProduct;
                    }
                    try {
                        ProductDetailsCard productDetailsCard = ((ProductDetailsCard) recycler.getLayoutManager().findViewByPosition(1));
                        if (productDetailsCard != null) {
                            productDetailsCard.bind(fullProduct);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.e("loader", "more_info");
                }
                break;
            // SHEYPOOR delivers the similar listings; SIMILARITY is only logged.
            case SHEYPOOR:
                bindSimilarListings(dataLoader.similarListings);
                Log.e("loader", "sheypoor");
                break;
            case SIMILARITY:
                Log.e("loader", "similarity");
                break;
        }
    }

}
