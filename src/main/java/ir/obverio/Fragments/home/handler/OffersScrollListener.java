/*
 * Checks on each scroll event whether the list is near its end and, if so, calls onLoadMore. It
 * keeps no state, so onLoadMore can fire on many events in a row, and the implementation must
 * ignore repeats.
 */
package ir.obverio.Fragments.home.handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for more offers when a downward scroll brings the last few rows into view, or when they
 * are already in view after a page lands (RecyclerView then reports a scroll of 0).
 */
public abstract class OffersScrollListener extends RecyclerView.OnScrollListener {

    /** Rows left below the last visible one when the next page is asked for. */
    private static final int VISIBLE_THRESHOLD = 2;

    private final LinearLayoutManager layoutManager;

    public OffersScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy < 0)
            return;
        // Example: with 20 rows and row 18 as the last visible one, 18 + 2 >= 20 triggers a load.
        // With row 17 last visible, it does not.
        if (layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= layoutManager.getItemCount())
            onLoadMore();
    }

    public abstract void onLoadMore();
}
