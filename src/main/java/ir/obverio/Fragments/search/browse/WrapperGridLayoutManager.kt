/*
 * Wraps GridLayoutManager so that an IndexOutOfBoundsException thrown during a layout pass is
 * caught instead of propagating. It also overrides f1 so that it returns true unconditionally.
 */
package ir.obverio.Fragments.search.browse

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.sentry.android.core.q0_2

class WrapperGridLayoutManager(spanCount: Int, orientation: Int) : GridLayoutManager(spanCount, orientation) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            // If this throws, the rest of the pass is abandoned and no exception leaves the
            // method.
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // Log and skip this layout pass instead of crashing on inconsistent adapter data
            q0_2.c("WrapperGridManager", "Meet a IOOBE in category recyclerView")
        }

    }

    override fun f1(): Boolean = true
}
