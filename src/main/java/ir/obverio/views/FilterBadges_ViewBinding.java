/*
 * Binds the required recycler_view of a FilterBadges view from a source view, failing with an
 * exception if the id is absent or not a RecyclerView, and nulls it on unbind.
 */
package ir.obverio.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;

public class FilterBadges_ViewBinding implements Unbinder {
    private FilterBadges target;

    public FilterBadges_ViewBinding(FilterBadges target, View source) {
        this.target = target;

        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FilterBadges target = this.target;
        // Guards against a second unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recycler_view = null;
    }
}
