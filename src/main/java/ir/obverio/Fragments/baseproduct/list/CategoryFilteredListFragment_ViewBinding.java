/*
 * Connects CategoryFilteredListFragment's toolbar, list and filter button fields to their views by
 * id, and clears them again on unbind.
 */
package ir.obverio.Fragments.baseproduct.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;
import ir.obverio.views.Toolbar;
import ir.obverio.views.searchfilter.FilterButtons;

public class CategoryFilteredListFragment_ViewBinding implements Unbinder {
    private CategoryFilteredListFragment fragment;

    /**
     * Each lookup is required: the view must exist in the layout under that id and be of the
     * stated type, or binding fails with the field named in the message.
     */
    public CategoryFilteredListFragment_ViewBinding(CategoryFilteredListFragment category_filtered_fragment, View view) {
        this.fragment = category_filtered_fragment;
        category_filtered_fragment.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        category_filtered_fragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        category_filtered_fragment.filterButtons = Utils.findRequiredViewAsType(view, R.id.filter_btn, "field 'filterButtons'", FilterButtons.class);
    }

    @Override
    public void unbind() {
        CategoryFilteredListFragment category_filtered_fragment = this.fragment;
        if (category_filtered_fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The fragment reference is cleared first, so a second unbind hits the check above and
        // throws instead of clearing twice.
        this.fragment = null;
        category_filtered_fragment.toolbar = null;
        category_filtered_fragment.recyclerView = null;
        category_filtered_fragment.filterButtons = null;
    }
}
