/*
 * A plain ViewHolder whose item view is the InstoreView passed in; it keeps no other state.
 */
package ir.obverio.utils.recyclerView;

import androidx.recyclerview.widget.RecyclerView;

import ir.obverio.views.InstoreView;

/** A row of the in-store list: the InstoreView is the item view. */
public class InstoreViewHolder extends RecyclerView.ViewHolder {

    public InstoreViewHolder(InstoreView view) {
        super(view);
    }
}
