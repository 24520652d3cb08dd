/*
 * A RecyclerView scroll listener over a LinearLayoutManager that calls its OnLoadMoreListener once
 * the last visible row is within four rows of the end. Every qualifying scroll callback posts
 * another update, so repeated calls are expected.
 */
package ir.obverio.utils.recyclerView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when a downward scroll brings the end of the list near, or when the end
 * is already near after a page lands (RecyclerView then reports a scroll of 0); the listener
 * decides whether a request is already under way.
 */
public class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public interface OnLoadMoreListener {
        void update();
    }

    /** Rows left below the last visible one when the next page is asked for. */
    private static final int VISIBLE_THRESHOLD = 4;

    private final LinearLayoutManager layoutManager;
    private final OnLoadMoreListener listener;

    public EndlessScrollListener(LinearLayoutManager layoutManager, OnLoadMoreListener listener) {
        this.layoutManager = layoutManager;
        this.listener = listener;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Upward scrolls never ask, but dy 0 still checks. With 20 items, a last visible position
        // of 16 gives 20 ≥ 20 and asks, while 15 does not. With nothing visible the position is
        // -1, so a list of up to 3 items asks too.
        if (dy < 0)
            return;
        // Posted: a scroll of 0 comes from inside a layout pass, where the list's data must not change.
        if (layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= layoutManager.getItemCount())
            recyclerView.post(listener::update);
    }
}
