/*
 * Binds the top-category screen's list and title bar to the fragment's fields by view id, and
 * clears them again on unbind. Both lookups are required, so the layout must contain both ids with
 * matching view types. Unbind may run only once.
 */
package ir.obverio.Fragments.category;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;
import ir.obverio.views.TitleAndBack;

public class TopCategoryFragment_ViewBinding implements Unbinder {
    private TopCategoryFragment target;

    public TopCategoryFragment_ViewBinding(TopCategoryFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_cats, "field 'recyclerView'", RecyclerView.class);
        target.titleAndBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleAndBack'", TitleAndBack.class);
    }

    @Override
    public void unbind() {
        TopCategoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a second unbind fail the state check.
        this.target = null;

        target.recyclerView = null;
        target.titleAndBack = null;
    }
}
