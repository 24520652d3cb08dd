package ir.obverio.utils.recyclerView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when a scroll down brings the list's last rows into view (within
 * {@link #VISIBLE_THRESHOLD} rows of the end).
 */
public class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public static final int VISIBLE_THRESHOLD = 3;

    /** Called when more rows are needed. */
    public interface OnLoadMoreListener {
        void update();
    }

    private final LinearLayoutManager layoutManager;
    private final OnLoadMoreListener listener;

    public EndlessScrollListener(LinearLayoutManager layoutManager, OnLoadMoreListener listener) {
        this.layoutManager = layoutManager;
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0) return;
        int last = layoutManager.findLastVisibleItemPosition();
        if (last >= layoutManager.getItemCount() - 1 - VISIBLE_THRESHOLD)
            listener.update();
    }
}
