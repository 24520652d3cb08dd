/*
 * Loads the price history of one product page by page through getPriceHistory and lists each
 * WatchNotif in a PriceHistoryRowView. The loading and endReached flags guard loadNextPage, so
 * only one request runs at a time and none follows an empty page. nextPage moves forward only
 * after a page with rows arrives. Answers are posted to the main-thread Handler, so the list, the
 * flags and the progress view change only there. The constructor requests page 0 itself.
 */
package ir.obverio.Fragments.baseproduct.price_history;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;

import ir.obverio.models.BaseProduct;
import ir.obverio.models.WatchNotif;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.ApiClient;
import ir.obverio.network.RetrofitError;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * The price changes of one product, a page at a time: the first page loads at once, each
 * {@link #loadNextPage()} asks for the next until a page comes back empty. The progress view shows
 * while a page loads.
 */
public class PriceHistoryAdapter extends RecyclerView.Adapter<PriceHistoryAdapter.Holder> {

    public final ArrayList<WatchNotif> items = new ArrayList<>();
    private final BaseProduct product;
    private final ProgressView progressView;
    /**
     * Page to request next; it starts at 0 and only addPage moves it forward.
     */
    private int nextPage = 0;
    private boolean loading;
    private boolean endReached;
    /** Answers are applied on the main thread, wherever they arrived. */
    private final Handler main = new Handler(Looper.getMainLooper());

    public PriceHistoryAdapter(BaseProduct product, ProgressView progressView) {
        this.product = product;
        this.progressView = progressView;
        loadNextPage();
    }

    public void loadNextPage() {
        // Calls made while a request is pending or after the end are ignored, so a scroll listener
        // may call this on every scroll.
        if (loading || endReached) return;
        loading = true;
        progressView.setVisibility(View.VISIBLE);
        // The requested page is captured so the answer is stored against it, not against whatever
        // nextPage holds when the answer arrives.
        final int page = nextPage;
        ApiClient.service.getPriceHistory(product.getRandom_key(), page).enqueue(new ApiCallback<List<WatchNotif>>() {
            @Override
            public void onSuccess(List<WatchNotif> result, Response<List<WatchNotif>> response) {
                main.post(() -> addPage(page, result));
            }

            @Override
            public void onFailure(RetrofitError error) {
                // A failure only clears the loading state; nextPage stays, so the next call asks
                // for the same page again.
                main.post(() -> {
                    loading = false;
                    progressView.setVisibility(View.GONE);
                });
            }
        });
    }

    private void addPage(int page, List<WatchNotif> result) {
        loading = false;
        progressView.setVisibility(View.GONE);
        // A null or empty answer marks the end, and every later loadNextPage returns at once.
        if (result == null || result.isEmpty()) {
            endReached = true;
            return;
        }
        nextPage = page + 1;
        // For example, with 20 rows held and 10 arriving, positions 20 to 29 are reported as
        // inserted.
        int start = items.size();
        items.addAll(result);
        notifyItemRangeInserted(start, result.size());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        PriceHistoryRowView row = new PriceHistoryRowView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.row.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final PriceHistoryRowView row;

        Holder(PriceHistoryRowView row) {
            super(row);
            this.row = row;
        }
    }
}
