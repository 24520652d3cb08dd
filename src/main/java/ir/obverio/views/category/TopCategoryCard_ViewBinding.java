/*
 * Assigns TopCategoryCard's title, bold title and arrow views from the inflated row and clears
 * them on unbind; a second unbind throws IllegalStateException.
 */
package ir.obverio.views.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;

public class TopCategoryCard_ViewBinding implements Unbinder {
    private TopCategoryCard target;

    public TopCategoryCard_ViewBinding(TopCategoryCard target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.title_bold = Utils.findRequiredViewAsType(source, R.id.title_bold, "field 'title_bold'", TextView.class);
        // The layout id arrow fills the field chevron.
        target.chevron = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'chevron'", ImageView.class);
    }

    @Override
    public void unbind() {
        TopCategoryCard target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target before the fields makes any later unbind call fail the check above.
        this.target = null;

        target.title = null;
        target.title_bold = null;
        target.chevron = null;

    }
}
