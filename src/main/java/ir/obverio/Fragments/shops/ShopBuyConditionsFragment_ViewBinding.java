/*
 * Binds ShopBuyConditionsFragment's four view fields to views found by id in the inflated layout,
 * and clears them again on unbind. Each lookup is required, so a layout missing any of these ids
 * fails at bind time instead of leaving a null field.
 */
package ir.obverio.Fragments.shops;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rey.material.widget.ProgressView;

import ir.obverio.R;

public class ShopBuyConditionsFragment_ViewBinding implements Unbinder {
    private ShopBuyConditionsFragment target;

    @UiThread
    public ShopBuyConditionsFragment_ViewBinding(ShopBuyConditionsFragment target, View source) {
        this.target = target;

        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressView.class);
        target.shopInfoLL = Utils.findRequiredViewAsType(source, R.id.infoLL, "field 'shopInfoLL'", LinearLayout.class);
        target.updateDate = Utils.findRequiredViewAsType(source, R.id.updateDate, "field 'updateDate'", TextView.class);
        target.infosRecycler = Utils.findRequiredViewAsType(source, R.id.infosRecycler, "field 'infosRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopBuyConditionsFragment target = this.target;
        // Unbinding twice is an error: the first call clears target, so a second call finds it
        // null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loading = null;
        target.shopInfoLL = null;
        target.updateDate = null;
        target.infosRecycler = null;
    }
}
