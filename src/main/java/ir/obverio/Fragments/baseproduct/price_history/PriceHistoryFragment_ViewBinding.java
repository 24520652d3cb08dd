/*
 * Fills PriceHistoryFragment's toolbar, list and progress fields from the inflated layout and
 * clears them on unbind. findRequiredViewAsType throws when an id is missing or has the wrong
 * type, so a mismatched layout fails as soon as the fragment binds.
 */
package ir.obverio.Fragments.baseproduct.price_history;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rey.material.widget.ProgressView;

import ir.obverio.R;
import ir.obverio.views.Toolbar;

public class PriceHistoryFragment_ViewBinding implements Unbinder {
    private PriceHistoryFragment target;

    public PriceHistoryFragment_ViewBinding(PriceHistoryFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.progress_view = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progress_view'", ProgressView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PriceHistoryFragment target = this.target;
        // Clearing target first makes a second unbind throw, so the fields are released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.recyclerView = null;
        target.progress_view = null;
    }
}
