/*
 * Binds ExpandableCard's expand icon, its AddressInfoView and its click view from the source
 * layout. Debounced clicks on the click view go to toggleExpand with that view. The click view is
 * held both on the target and here, so unbind can still remove its listener after clearing the
 * target's fields. A second unbind throws IllegalStateException.
 */
package ir.obverio.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.obverio.R;

public class ExpandableCard_ViewBinding implements Unbinder {
    private ExpandableCard target;

    private View clickView;

    public ExpandableCard_ViewBinding(ExpandableCard target, View source) {
        this.target = target;

        View view;
        target.action_expand = Utils.findRequiredView(source, R.id.action_expand, "field 'action_expand'");
        target.expandable_view_stub = Utils.findRequiredViewAsType(source, R.id.addressInfo, "field 'expandable_view_stub'", AddressInfoView.class);
        // One lookup serves both the clickView field and the toggleExpand handler, so the
        // description names both in the missing-view error.
        view = Utils.findRequiredView(source, R.id.click_view, "field 'clickView' and method 'toggleExpand'");
        target.clickView = view;
        clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toggleExpand(v);
            }
        });
    }

    @Override
    public void unbind() {
        ExpandableCard target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.action_expand = null;
        target.expandable_view_stub = null;
        target.clickView = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
