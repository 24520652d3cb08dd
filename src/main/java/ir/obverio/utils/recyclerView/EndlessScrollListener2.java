/*
 * A RecyclerView scroll listener that subclasses extend by overriding the two empty hooks. Each
 * callback first updates the direction flags and the running sum of dy, then calls onScrollChanged
 * with the step and onScrolled with the sum.
 */
package ir.obverio.utils.recyclerView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Follows a list's scrolling for the bars above it: keeps the scroll direction and hands each
 * vertical step to onScrollChanged (the distance scrolled since the last reset to onScrolled).
 */
public abstract class EndlessScrollListener2 extends RecyclerView.OnScrollListener {

    /** True while the last step went down the list (content moving up). */
    protected boolean scrollingDown;
    /** True while the last step went back up the list. */
    protected boolean isScrollingUp;
    private int scrolledDistance;

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // A step of 0, as after a layout, leaves both flags as they were.
        if (dy > 0) {
            scrollingDown = true;
            isScrollingUp = false;
        } else if (dy < 0) {
            scrollingDown = false;
            isScrollingUp = true;
        }
        // Signed: scrolling down 300 and back up 100 leaves 200, and only reset returns it to 0.
        scrolledDistance += dy;
        onScrollChanged(dy);
        onScrolled(scrolledDistance);
    }

    /** One vertical step of dy pixels. */
    public void onScrollChanged(int dy) {
    }

    /** The distance scrolled since the last reset. */
    public void onScrolled(int distance) {
    }

    /** Starts over, as for a new list. */
    public void reset() {
        scrolledDistance = 0;
        scrollingDown = false;
        isScrollingUp = false;
    }
}
