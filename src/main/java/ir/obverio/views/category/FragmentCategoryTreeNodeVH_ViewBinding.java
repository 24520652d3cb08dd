/*
 * Fills the four view fields declared by FragmentCategoryTreeNodeVH from a source view and nulls
 * them again on unbind. There are no click listeners, so unbind only clears fields, and a second
 * call throws IllegalStateException.
 */
package ir.obverio.views.category;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;

public class FragmentCategoryTreeNodeVH_ViewBinding implements Unbinder {
    private FragmentCategoryTreeNodeVH target;

    public FragmentCategoryTreeNodeVH_ViewBinding(FragmentCategoryTreeNodeVH target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.toggleImage = Utils.findRequiredViewAsType(source, R.id.toggleImage, "field 'toggleImage'", ImageView.class);
        // root_view is found as a plain View, while the other views are checked against their
        // declared types.
        target.root_view = Utils.findRequiredView(source, R.id.root_view, "field 'root_view'");
        target.mButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mButton'", Button.class);
    }

    @Override
    public void unbind() {
        FragmentCategoryTreeNodeVH target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.title = null;
        target.toggleImage = null;
        target.root_view = null;
        target.mButton = null;

    }
}
