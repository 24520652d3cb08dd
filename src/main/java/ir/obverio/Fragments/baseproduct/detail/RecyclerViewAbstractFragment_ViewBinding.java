/*
 * Looks up the toolbar and RecyclerView for a RecyclerViewAbstractFragment, assigns them to its
 * fields, and nulls them on unbind; a second unbind throws because target is cleared first.
 */
package ir.obverio.Fragments.baseproduct.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;
import ir.obverio.views.Toolbar;

public class RecyclerViewAbstractFragment_ViewBinding implements Unbinder {
    private RecyclerViewAbstractFragment target;

    public RecyclerViewAbstractFragment_ViewBinding(RecyclerViewAbstractFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or the view is not of the given type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RecyclerViewAbstractFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
        target.recyclerView = null;
    }
}
