/*
 * Connects ShopFragment to its layout. The constructor looks up the list, the updatable view and
 * the toolbar by id and stores them in the fragment's fields. It also routes clicks on the
 * add-shop view to onShopClick through a debouncing listener. unbind undoes all of this and may
 * run only once.
 */
package ir.obverio.Fragments.shops;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.obverio.R;
import ir.obverio.views.Toolbar;
import ir.obverio.views.UpdatableView;

public class ShopFragment_ViewBinding implements Unbinder {
    private ShopFragment target;

    /**
     * Kept so that unbind can remove the click listener set on this view.
     */
    private View addShopView;

    public ShopFragment_ViewBinding(final ShopFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.shop_recycleview, "field 'mRecyclerView'", RecyclerView.class);
        target.updatableView = Utils.findRequiredViewAsType(source, R.id.updatable_view, "field 'updatableView'", UpdatableView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.shop_addshop, "method 'onShopClick'");
        addShopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onShopClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ShopFragment target = this.target;
        // A second unbind call finds target null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.updatableView = null;
        target.toolbar = null;

        addShopView.setOnClickListener(null);
        addShopView = null;
    }
}
