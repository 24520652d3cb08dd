/*
 * Looks up the container and toolbar for a LinearLayoutAbstractFragment, assigns them to its
 * fields, and nulls those fields on unbind.
 */
package ir.obverio.Fragments.baseproduct.detail;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;
import ir.obverio.views.Toolbar;

public class LinearLayoutAbstractFragment_ViewBinding implements Unbinder {
    private LinearLayoutAbstractFragment target;

    public LinearLayoutAbstractFragment_ViewBinding(LinearLayoutAbstractFragment target, View source) {
        this.target = target;

        // Each lookup throws when source has no view with that id or the view has the wrong type.
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'mLinearLayout'", LinearLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        LinearLayoutAbstractFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields makes a second unbind call throw above instead of
        // repeating the work.
        this.target = null;

        target.mLinearLayout = null;
        target.mToolbar = null;
    }
}
