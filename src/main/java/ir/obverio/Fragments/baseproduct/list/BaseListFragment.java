/*
 * The subclass supplies the list view, the query and a page loader. loadFirstPage builds the
 * adapter and wires clicks and the scroll listener, then resetList starts page 0. loadNextPage
 * keeps one request in flight and tags it with the current generation. On success it adds the rows
 * and moves to the next page or marks the end, and an empty first page shows the adapter's empty
 * card.
 */
package ir.obverio.Fragments.baseproduct.list;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.obverio.Fragments.BaseFragment;
import ir.obverio.Fragments.baseproduct.detail.BaseProductFragment;
import ir.obverio.Fragments.baseproduct.list.adapter.BaseProductListAdapter;
import ir.obverio.Fragments.baseproduct.list.common.ListViewCallbacks;
import ir.obverio.models.BaseProduct;
import ir.obverio.models.SearchQuery;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.RetrofitError;
import ir.obverio.utils.AppUtils;
import ir.obverio.views.EmptySearchCard;
import ir.obverio.views.ProfileEmptyList;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * A paged product list: the subclass names its list view and loads one page at a time; the next
 * page is asked for when the list is scrolled near its end, until a page comes back empty.
 */
public abstract class BaseListFragment extends BaseFragment implements ListViewCallbacks {

    /** Rows left below the last visible one when the next page is asked for. */
    private static final int PAGE_THRESHOLD = 4;

    protected BaseProductListAdapter adapter;
    /** The empty card once the list shows it; the subclass fills it in showEmptyMessage. */
    protected EmptySearchCard emptySearchCard;

    private int nextPage;
    private boolean loading;
    private boolean endReached;
    /** Bumped by resetList, so an answer for the old list is dropped. */
    private int generation;

    private final RecyclerView.OnScrollListener pagingListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Upward scrolls (dy below 0) never load. A zero dy, as RecyclerView reports after a
            // layout, still runs the check, so a first page too short to fill the screen can pull
            // in the next one.
            if (layoutManager == null || dy < 0) return;
            // Example: with 20 rows, seeing row 16 or beyond asks for more.
            if (layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - PAGE_THRESHOLD)
                loadNextPage();
        }
    };

    protected abstract RecyclerView getRecyclerView();

    protected abstract SearchQuery getSearchQuery();

    /** Loads one page (from 0) and hands its products to the callback. */
    protected abstract void loadProducts(int page, ApiCallback<ArrayList<BaseProduct>> callback);

    @Override
    public void showEmptyMessage() {
    }

    @Override
    public ProfileEmptyList.EmptyListInfo getEmptyListInfo() {
        return null;
    }

    protected boolean isFilterable() {
        return false;
    }

    /** Without paging the first answer is the whole list. */
    protected boolean isPagingEnabled() {
        return true;
    }

    /** The room kept above the first row for the bars over the list. */
    protected int getContentOffset() {
        return AppUtils.dpToPx(isFilterable() ? 92F : 56F);
    }

    protected void configureAdapter() {
    }

    /** Called once the adapter exists, before the first page is asked for. */
    protected void onPrepareSearch() {
    }

    /** Opens a product of the list. */
    protected void openProduct(BaseProduct product, int position) {
        openFragment(BaseProductFragment.newInstance(product, position, product.getRandom_key(), false));
    }

    /** Sets up the list and asks for its first page. */
    protected void loadFirstPage() {
        RecyclerView recyclerView = getRecyclerView();
        adapter = new BaseProductListAdapter(getContext(), this);
        adapter.header.topMargin = getContentOffset();
        adapter.setOnProductClickListener(this::openProduct);
        configureAdapter();
        // Both hooks run after the adapter exists and before resetList sends the first request, so
        // a subclass may adjust the adapter in them.
        onPrepareSearch();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Removing first keeps a second call from adding the listener twice; with paging off, it
        // stays removed.
        recyclerView.removeOnScrollListener(pagingListener);
        if (isPagingEnabled())
            recyclerView.addOnScrollListener(pagingListener);
        resetList();
    }

    /** Empties the list and asks for its first page again. */
    protected void resetList() {
        // A request already in flight keeps the old generation and is ignored when it answers.
        // loading is cleared so the new first page can go out at once.
        generation++;
        nextPage = 0;
        loading = false;
        endReached = false;
        emptySearchCard = null;
        adapter.clearItems();
        loadNextPage();
    }

    protected void loadNextPage() {
        if (loading || endReached) return;
        loading = true;
        final int page = nextPage;
        final int requestGeneration = generation;
        loadProducts(page, new ApiCallback<ArrayList<BaseProduct>>() {
            @Override
            public void onSuccess(ArrayList<BaseProduct> products, Response<ArrayList<BaseProduct>> response) {
                if (requestGeneration != generation || adapter == null) return;
                loading = false;
                // The page number advances even on an empty page, but endReached then stops
                // further requests.
                nextPage = page + 1;
                if (products == null || products.isEmpty() || !isPagingEnabled())
                    endReached = true;
                // Example: page 0 with 20 rows adds them and sets nextPage to 1. An empty page 1
                // then sets endReached and adds nothing, while an empty page 0 shows the empty
                // list instead.
                if (products != null && !products.isEmpty())
                    adapter.addItems(products);
                else if (page == 0)
                    showEmptyList();
            }

            @Override
            public void onFailure(RetrofitError error) {
                if (requestGeneration != generation) return;
                // A failure keeps nextPage and endReached, so the next scroll near the end asks
                // for the same page again.
                loading = false;
            }
        });
    }

    private void showEmptyList() {
        // The empty card is taken from the adapter after showEmpty, and showEmptyMessage is called
        // only when the adapter made one.
        adapter.showEmpty();
        emptySearchCard = adapter.emptySearchCard;
        if (emptySearchCard != null)
            showEmptyMessage();
    }
}
