/*
 * Binds the time, icon, title and text child views of a price-history row to the row view's
 * fields, and clears them again. The constructor looks up each view by id inside the given source
 * view, and fails if a view is absent or has the wrong type. Unbind clears the stored target
 * first, so a second call throws.
 */
package ir.obverio.Fragments.baseproduct.price_history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;

public class PriceHistoryRowView_ViewBinding implements Unbinder {
    private PriceHistoryRowView target;

    public PriceHistoryRowView_ViewBinding(PriceHistoryRowView target, View source) {
        this.target = target;

        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
        PriceHistoryRowView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so any later unbind call hits the state check
        // above.
        this.target = null;

        target.time = null;
        target.icon = null;
        target.title = null;
        target.text = null;
    }
}
