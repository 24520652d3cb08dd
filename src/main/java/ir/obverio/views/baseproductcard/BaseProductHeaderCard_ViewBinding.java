/*
 * Looks up the four ButterKnife-bound views of a BaseProductHeaderCard by id and stores them in
 * its fields. unbind nulls them and releases the target.
 */
package ir.obverio.views.baseproductcard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;
import ir.obverio.views.BpActivityActions;

public class BaseProductHeaderCard_ViewBinding implements Unbinder {
    private BaseProductHeaderCard target;

    public BaseProductHeaderCard_ViewBinding(BaseProductHeaderCard target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another type.
        target.mActions = Utils.findRequiredViewAsType(source, R.id.action, "field 'mActions'", BpActivityActions.class);
        target.name1 = Utils.findRequiredViewAsType(source, R.id.name1, "field 'name1'", TextView.class);
        target.name2 = Utils.findRequiredViewAsType(source, R.id.name2, "field 'name2'", TextView.class);
        target.mImages = Utils.findRequiredViewAsType(source, R.id.image_views, "field 'mImages'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BaseProductHeaderCard target = this.target;
        // Calling unbind twice throws, because the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActions = null;
        target.name1 = null;
        target.name2 = null;
        target.mImages = null;
    }
}
