/*
 * Binds ShopRatingFragment's toolbar, tab layout, pager and header by id as required views, so a
 * layout missing any of these ids fails at bind time. unbind nulls them again.
 */
package ir.obverio.Fragments.shops;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import ir.obverio.R;
import ir.obverio.views.ShopRatingHeaderView;
import ir.obverio.views.Toolbar;

public class ShopRatingFragment_ViewBinding implements Unbinder {
    private ShopRatingFragment target;

    @UiThread
    public ShopRatingFragment_ViewBinding(ShopRatingFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tab_layout'", TabLayout.class);
        target.slider = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'slider'", ViewPager.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.topHeader, "field 'header'", ShopRatingHeaderView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopRatingFragment target = this.target;
        // unbind may run only once per binding: the first call clears target, and a second call
        // throws. Afterwards the fragment's four view fields stay null until the next bind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tab_layout = null;
        target.slider = null;
        target.header = null;
    }
}
