/*
 * Assigns CategoryHeaderItemView's text field from its inflated children and nulls it on unbind; a
 * second unbind throws IllegalStateException.
 */
package ir.obverio.views.category;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;

public class CategoryHeaderItemView_ViewBinding implements Unbinder {
    private CategoryHeaderItemView target;

    public CategoryHeaderItemView_ViewBinding(CategoryHeaderItemView target, View source) {
        this.target = target;

        // Throws when the source has no view with this id, and the quoted text names the field in
        // that error.
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
        CategoryHeaderItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.text = null;
    }
}
