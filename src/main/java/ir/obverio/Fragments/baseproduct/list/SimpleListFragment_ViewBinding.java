/*
 * Fills SimpleListFragment's three view fields from the inflated layout and clears them again on
 * unbind. findRequiredViewAsType throws when an id is missing or has the wrong type, so a layout
 * lacking one of these views fails at bind time.
 */
package ir.obverio.Fragments.baseproduct.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;
import ir.obverio.views.Toolbar;
import ir.obverio.views.UpdatableView;

public class SimpleListFragment_ViewBinding implements Unbinder {
    private SimpleListFragment target;

    public SimpleListFragment_ViewBinding(SimpleListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.updatableView = Utils.findRequiredViewAsType(source, R.id.updatable_view, "field 'updatableView'", UpdatableView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SimpleListFragment target = this.target;
        // target is nulled before the fields are cleared, so a second unbind call throws instead
        // of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.toolbar = null;
        target.updatableView = null;
    }
}
