/*
 * Loads shops from the server into the list it was given, twenty per request, and redraws after
 * each page. The constructor asks for the first page, and a bind of the last row asks for the
 * next. The loading flag lets only one request run at a time. A page shorter than twenty ends the
 * paging for good.
 */
package ir.obverio.Fragments.shops;

import android.app.Activity;

import ir.obverio.models.Shop;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.ApiClient;
import ir.obverio.network.RetrofitError;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * The shops whose name holds the query (all shops for a null query), loaded from the server page
 * by page into the given list: the first page at once, the next one when the last row shows.
 */
public class ShopsAdapter extends ShopAdapter {

    private static final int PAGE_SIZE = 20;

    private final String query;
    /**
     * Next page to ask for. It starts at 0 and goes up by one for each page received, never on a
     * failure.
     */
    private int page;
    private boolean loading;
    private boolean lastPageLoaded;

    public ShopsAdapter(Activity activity, ArrayList<Shop> shops, String query) {
        super(activity, shops);
        this.query = query;
        loadPage();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        super.onBindViewHolder(holder, position);
        // This runs on every bind of the last row, so a rebind while a request is running is
        // dropped by the loading check in loadPage.
        if (position == shops.size() - 1)
            loadPage();
    }

    private void loadPage() {
        if (loading || lastPageLoaded)
            return;
        loading = true;
        ApiClient.service.getShops(query, page, PAGE_SIZE).enqueue(new ApiCallback<List<Shop>>() {
            @Override
            public void onSuccess(List<Shop> result, Response<List<Shop>> response) {
                loading = false;
                page++;
                // Example: a full page of 20 keeps paging on, while a page of 7 means the server
                // had no more, so later calls return at once.
                lastPageLoaded = result.size() < PAGE_SIZE;
                shops.addAll(result);
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(RetrofitError error) {
                loading = false;
                lastPageLoaded = false;
            }
        });
    }
}
