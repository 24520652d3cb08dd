/*
 * Shows a paged product grid for a category or a search query, loading pages from the search API
 * as the user scrolls. onCreate reads the category or query from the arguments. onActivityCreated
 * binds the views, builds a 24-span grid, wires the scroll listeners, filter buttons and badges,
 * and starts the first fetch. update and searchCallback share pageNumber and lastFetchedPage, so a
 * new request goes out only after the last one has settled. Success advances lastFetchedPage, a
 * failure rolls pageNumber back, and a 404 marks the end of the list.
 */
package ir.obverio.Fragments.category;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rey.material.widget.ProgressView;

import ir.obverio.R;
import ir.obverio.Fragments.BaseFragment;
import ir.obverio.b.SearchResultEvent;
import ir.obverio.listeners.UpdatableRetryListener;
import ir.obverio.listeners.UpdatableStateListener;
import ir.obverio.listeners.UpdatableStateListener.UpdateState;
import ir.obverio.models.BaseProduct;
import ir.obverio.models.Category;
import ir.obverio.models.SearchQuery;
import ir.obverio.models.SearchResult;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.ApiClient;
import ir.obverio.network.RetrofitError;
import ir.obverio.utils.AppUtils;
import ir.obverio.utils.CategoryUtils;
import ir.obverio.utils.recyclerView.EndlessScrollListener;
import ir.obverio.utils.recyclerView.EndlessScrollListener2;
import ir.obverio.views.FilterBadges;
import ir.obverio.views.TitleAndBack;
import ir.obverio.views.searchfilter.FilterButtons;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class CategoryFragment extends BaseFragment implements UpdatableRetryListener, UpdatableStateListener
        , FilterButtons.FilterButtonsListener {
    @BindView(R.id.recycler_view_in_category)
    RecyclerView recyclerView;
    /**
     * Created only when null, so the loaded products survive when the view is created again.
     */
    CategoryAdapter adapter;
    private WrapperGridLayoutManager layoutManager;
    @BindView(R.id.title_back)
    TitleAndBack titleBack;
    @BindView(R.id.filter_btns)
    FilterButtons filterButtons;
    @BindView(R.id.progress)
    ProgressView mProgressView;

    private GridLayoutManager.SpanSizeLookup spanSizeLookup;

    /**
     * Target column width in dp; calculateSpanCount turns it into a column count for the current
     * screen.
     */
    int columnWidth = 160;
    private SearchQuery searchQuery = new SearchQuery();
    private Category category;
    /**
     * Set after the first update, so a recreated view does not request page 0 a second time.
     */
    private boolean fetchStarted = false;

    public static CategoryFragment newInstance(Category category) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("category", category);
        CategoryFragment categoryFragment = new CategoryFragment();
        categoryFragment.setArguments(bundle);
        return categoryFragment;
    }


    /**
     * onCreate takes this query's own category as the fragment's category, replacing any category
     * argument.
     */
    public static CategoryFragment newInstance(SearchQuery searchQuery) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("search_query", searchQuery);
        CategoryFragment categoryFragment = new CategoryFragment();
        categoryFragment.setArguments(bundle);
        return categoryFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.obverio_category_activity, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = (Category) getArguments().getParcelable("category");
        // A query argument replaces the default empty query, and its category wins over the plain
        // category argument.
        SearchQuery newSearchQuery = getArguments().getParcelable("search_query");
        if (newSearchQuery != null) {
            searchQuery = newSearchQuery;
            category = searchQuery.getCategory();
        }
        if (searchQuery != null) {
            searchQuery.setFromSearchFragment(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(this, getView());
        // Shows an empty title when the fragment was opened without a category.
        titleBack.setTitle(category != null ? category.getTitle() : "", category != null);
        getContext();
        // The grid has 24 spans in total; each product cell takes 24 divided by the column count.
        layoutManager = new WrapperGridLayoutManager(getContext(), 24);
        if (adapter == null)
            adapter = new CategoryAdapter(getContext(), this, calculateSpanCount((columnWidth)));
        // header rows and the footer take the full width, products share it
        spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize = 24;
                if (position == 0 || position == 1) {
                    return spanSize;
                } else if (position == adapter.getPageCount() + 3 - 1) {
                    return spanSize;
                } else {
                    // Example: with 2 columns each product takes 24 / 2 = 12 spans, so two fit on
                    // a row.
                    return spanSize / calculateSpanCount(columnWidth);
                }
            }
        };
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setSaveEnabled(true);
        // The first listener only shows or hides the filter bar and badges; the endless listener
        // added next calls update to load the next page.
        recyclerView.addOnScrollListener(scrollListener);
        endlessScrollListener = new EndlessScrollListener(layoutManager, this::update);
        recyclerView.addOnScrollListener(endlessScrollListener);

        CategoryUtils.register(this);
        // The category is set and paging restarts at 0 before the query is handed to the filter
        // buttons.
        this.searchQuery.withCategory(category).withPageNumber(0);

        try {
            // The filter buttons work on a clone; their edits come back through getQuery when a
            // filter is applied or reset.
            filterButtons.setQuery(searchQuery.clone(), false);
        } catch (CloneNotSupportedException e) {
            Log.e("CategoryActivity", "onCreate: ", e);
            // If the query cannot be cloned, the hosting activity is closed.
            getBaseActivity().finish();
        }
        filterButtons.setListener(this);
        filterButtons.setManager(getActivity().getSupportFragmentManager());
        filterButtons.setTextColor(Color.parseColor("#333333"));

        // Badges are shown only when the query yields at least one filter badge; otherwise the
        // header row gets spacing 48 instead.
        if (this.searchQuery.getFilterBadges(getContext()).size() > 0) {
            badges.setVisibility(View.VISIBLE);
            badges.setSearchQuery(this.searchQuery);
        } else {
            adapter.spacing = 48;
            // refresh the header row
            adapter.notifyItemChanged(0);
        }

        // Only the first call starts a fetch; later scroll-driven pages come through the endless
        // listener.
        if (!fetchStarted)
            update();
        fetchStarted = true;
    }

    /**
     * Converts the screen width from px to dp, then floors it by the column width. Example: 1080
     * px at 3 px per dp is 360 dp, and 360 / 160 = 2.25, which gives 2 columns.
     */
    private int calculateSpanCount(int columnWidth) {
        int getDisplayMetrics = AppUtils.getDisplayMetrics(getContext()).widthPixels;
        int state = (int) Math.floor((getDisplayMetrics / AppUtils.dpToPx(1.0F)) / columnWidth);
        return state;
    }


    @BindView(R.id.badges)
    FilterBadges badges;

    private EndlessScrollListener endlessScrollListener;
    private EndlessScrollListener2 scrollListener = new EndlessScrollListener2() {
        @Override
        public void onScrolled(int diff) {
            // Zero and negative diffs leave the filter bar as it is.
            if (diff == 0) return;
            if (diff < 0) return;
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            // The threshold is 75% of the screen width minus 50 dp; at 1080 px and 3 px per dp
            // that is 810 - 150 = 660 px.
            final double DIFF_TO_TOP = (double) AppUtils.getDisplayMetrics(getActivity()).widthPixels * 0.75
                    - AppUtils.dpToPx(50.0F);
            if (diff >= DIFF_TO_TOP) {
                // Past the threshold, the bar and badges stay hidden until position 11 is visible.
                // From then on they hide when isScrollingUp is set and show when it is not.
                if (lastVisiblePosition >= 11) {
                    if (this.isScrollingUp) {
                        filterButtons.hide();
                        badges.hide();
                    } else {
                        filterButtons.show();
                        badges.show();
                    }
                } else {
                    filterButtons.hide();
                    badges.hide();
                }
            } else {
                filterButtons.show();
                badges.show();
            }
        }
    };
    /**
     * pageNumber is the next page to request, and lastFetchedPage is the last page whose results
     * arrived. Starting at 0 and -1 lets the first update pass its check.
     */
    private int pageNumber = 0;
    private int lastFetchedPage = -1;
    private ApiCallback<SearchResult> searchCallback = new ApiCallback<SearchResult>() {
        @Override
        public void onSuccess(SearchResult searchResult, Response<SearchResult> response) {
            Log.e("CategoryActivity", "success() called with: baseProducts = [" + searchResult.getResults() + "], response = [" + response + "]");

            mProgressView.setVisibility(View.GONE);
            ArrayList<BaseProduct> products = searchResult.getResults();
            // update has already advanced pageNumber, so a value of 1 means this response is for
            // page 0.
            boolean firstPage = pageNumber == 1;
            if (adapter.products == null) {
                adapter.products = products;
                // On the first response, the products are inserted after the two header rows,
                // starting at position 2.
                adapter.notifyItemRangeInserted(2, adapter.getPageCount());
            } else {
                if (firstPage) {
                    adapter.products.clear();
                    // tell the observers the whole data set changed
                    adapter.notifyDataSetChanged();
                }
                // new items go in before the footer row
                int insertPosition = adapter.getItemCount() - 1;
                adapter.products.addAll(products);
                if (firstPage) {
                    adapter.notifyItemRangeInserted(0, products.size());
                } else {
                    adapter.notifyItemRangeInserted(insertPosition, products.size());
                }
            }
            // Position 1 is the categories row; it shows the category list and the filter title
            // from this result.
            adapter.categories = searchResult.getCategories();
            adapter.categoryTitle = searchResult.getFilterByCategoryTitle();
            // refresh the categories row
            adapter.notifyItemChanged(1);
            adapter.setState(UpdateState.UPDATE_SUCCESS);
            // Advancing lastFetchedPage closes the gap with pageNumber back to 1, so update may
            // request the next page.
            lastFetchedPage++;
            EventBus.getDefault().post(new SearchResultEvent(searchResult.getResults()));
        }

        @Override
        public void onFailure(RetrofitError error) {
            // A missing response or any code other than 404 counts as a failure. pageNumber is
            // decremented so that a retry requests the same page again.
            if (error.response == null || error.response.code() != 404) {
                Log.e("CategoryActivity", "failure() called with: error = [" + error + "]");
                adapter.setState(UpdateState.UPDATE_FAIL);
                pageNumber--;
            } else {
                // no more pages
                adapter.endReached = true;
                // After a 404, pageNumber is not rolled back, so the gap stays at 2 and update
                // refuses further requests. Only the footer row is redrawn.
                adapter.notifyItemChanged(adapter.getPageCount() + 3 - 1);
                adapter.setState(UpdateState.UPDATE_SUCCESS);
            }
        }
    };

    /**
     * Sends a request only when pageNumber is exactly one past lastFetchedPage. Example: at 3 and
     * 2, page 3 is requested and pageNumber becomes 4; calls at 4 and 2 are refused until the
     * callback settles.
     */
    public void update() {
        Log.e("CategoryActivity", "update() called with: page_num=[" + pageNumber + "] last_fetched=[" + lastFetchedPage + "] ");

        if (pageNumber - lastFetchedPage == 1) {
            searchQuery.withPageNumber(pageNumber);
            ApiClient.service.getSearchResultsComplete(searchQuery.getParamsAsMap()).enqueue(searchCallback);
            adapter.setState(UpdateState.UPDATING);
            pageNumber++;
        } else {
            Log.e("CategoryActivity", "can't update() page_num=[" + pageNumber + "] last_fetched=[" + lastFetchedPage + "] ");
        }
    }

    @Override
    public void onStateSuccess() {
        // Reports success to the adapter only when a category is set.
        if (category != null) {
            adapter.setState(UpdateState.UPDATE_SUCCESS);
        }
    }

    @Override
    public void onRetry() {
        // Retry sends a request only if a failure has rolled pageNumber back first.
        update();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The range starts at 0 and covers getPageCount() + 2 items, which is every row except the
        // footer.
        adapter.notifyItemRangeChanged(0, adapter.getPageCount() + 3 - 1);
        EventBus.getDefault().unregister(this);
    }


    public void onFilterOpened() {

    }

    public void onFilterClosed() {

    }

    @Override
    public void onFilterApplied() {
        // Opens a new fragment for the edited query; its category carries over through the
        // query-based newInstance.
        openFragment(newInstance(filterButtons.getQuery()));
    }

    @Override
    public void onFilterReset() {

        openFragment(newInstance(filterButtons.getQuery()));
    }


    /**
     * For request code 0, the grid scrolls to the top and the scroll listener is reset. Then the
     * only-available flag, the price limits and the order are cleared on the filter buttons'
     * query.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                layoutManager.scrollToPosition(0);
                scrollListener.reset();
                scrollListener.onScrolled(0);
                filterButtons.query.withOnlyAvailables(false).withPriceLimit(-1, -1).withOrder("");
                break;
        }
    }
}
