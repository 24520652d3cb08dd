/*
 * Long-click listener that opens the price-history fragment for the owner's current product. It
 * goes through the owner's context, which must be a BaseActivity.
 */
package viewparts;

import android.view.View;

import ir.obverio.Fragments.baseproduct.price_history.PriceHistoryFragment;
import ir.obverio.activities.BaseActivity;
import ir.obverio.views.BpActivityActions;

/** Long click on the product bar's watch button: opens the product's price history. */
public final class WatchLongClickListener implements View.OnLongClickListener {
    public final BpActivityActions owner;

    public WatchLongClickListener(BpActivityActions owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View view) {
        // With no product yet, returning false leaves the long click unconsumed so the view's
        // default handling goes on; true marks it handled.
        if (owner.baseProduct == null) return false;
        ((BaseActivity) owner.getContext()).openFragment(PriceHistoryFragment.newInstance(owner.baseProduct));
        return true;
    }
}
