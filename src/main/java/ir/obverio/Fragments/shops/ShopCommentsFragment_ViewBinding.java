/*
 * Binds ShopCommentsFragment's recycler and loading frame by id as required views, and nulls both
 * again on unbind. updateLoadingState reads both fields, so both ids must exist in the layout.
 */
package ir.obverio.Fragments.shops;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;

public class ShopCommentsFragment_ViewBinding implements Unbinder {
    private ShopCommentsFragment target;

    @UiThread
    public ShopCommentsFragment_ViewBinding(ShopCommentsFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_comments, "field 'mRecyclerView'", RecyclerView.class);
        target.loading_fl = Utils.findRequiredViewAsType(source, R.id.loading_fl, "field 'loading_fl'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopCommentsFragment target = this.target;
        // A second unbind finds target already cleared and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.loading_fl = null;
    }
}
