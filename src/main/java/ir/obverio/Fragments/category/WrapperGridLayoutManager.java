/*
 * Grid layout manager fixed to vertical, non-reversed order with a caller-chosen column count; it
 * drops index errors thrown while laying out children and opts into predictive item animations.
 */
package ir.obverio.Fragments.category;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapperGridLayoutManager extends GridLayoutManager {

    public WrapperGridLayoutManager(Context context, int columns) {
        super(context, columns, RecyclerView.VERTICAL, false);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // index errors during layout are ignored
        }
    }

    /**
     * Returning true lets RecyclerView run a pre-layout pass so that item changes can animate
     * predictively.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return true;
    }
}
