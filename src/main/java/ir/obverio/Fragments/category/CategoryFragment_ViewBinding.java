/*
 * Binds the fragment's list, title bar, filter buttons, progress view and badges to its fields by
 * view id, and clears them on unbind. Each lookup is required, so the fragment's layout must
 * contain all five ids with matching view types, or binding throws. Unbind may run only once,
 * because it clears the stored target before it clears the fields.
 */
package ir.obverio.Fragments.category;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rey.material.widget.ProgressView;

import ir.obverio.R;
import ir.obverio.views.FilterBadges;
import ir.obverio.views.TitleAndBack;
import ir.obverio.views.searchfilter.FilterButtons;

public class CategoryFragment_ViewBinding implements Unbinder {
    private CategoryFragment target;

    public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
        this.target = target;

        // The field name passed with each lookup is used only to describe a failed lookup.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_in_category, "field 'recyclerView'", RecyclerView.class);
        target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", TitleAndBack.class);
        target.filterButtons = Utils.findRequiredViewAsType(source, R.id.filter_btns, "field 'filterButtons'", FilterButtons.class);
        target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressView'", ProgressView.class);
        target.badges = Utils.findRequiredViewAsType(source, R.id.badges, "field 'badges'", FilterBadges.class);
    }

    @Override
    public void unbind() {
        CategoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a second unbind throw instead of clearing the fields
        // again.
        this.target = null;

        target.recyclerView = null;
        target.titleBack = null;
        target.filterButtons = null;
        target.mProgressView = null;
        target.badges = null;
    }
}
