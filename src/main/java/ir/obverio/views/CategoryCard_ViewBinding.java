/*
 * Binds a CategoryCard's title field to the TextView with id title inside a source view, and
 * clears that field again on unbind.
 */
package ir.obverio.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;

public class CategoryCard_ViewBinding implements Unbinder {
    private CategoryCard target;

    public CategoryCard_ViewBinding(CategoryCard target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        CategoryCard target = this.target;
        // A second unbind call throws, because the first call drops the target reference.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title = null;
    }
}
