/*
 * Fills ProfileFragment's toolbar, tab and pager fields from the source view on construction,
 * requiring each id to exist with the matching type; unbind sets them back to null.
 */
package ir.obverio.Fragments.profile;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;
import ir.obverio.views.Toolbar;

public class ProfileFragment_ViewBinding implements Unbinder {
    private ProfileFragment target;

    public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.pagerTab = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'pagerTab'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ProfileFragment target = this.target;
        // Clearing target before the fields makes any second unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.pagerTab = null;
        target.mViewPager = null;
    }
}
