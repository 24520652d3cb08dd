/*
 * Reacts only when kind is 2; it reads the toolbar's leftIconListener at click time, so a listener
 * set after attaching still runs and a null one is skipped.
 */
package leftclick;

import android.view.View;

import ir.obverio.views.Toolbar;

/** Click on a Toolbar's left icon (kind 2): runs the listener set by setLeftIconListener. */
public final class LeftIconClickListener implements View.OnClickListener {
    public final Toolbar target;
    public final int kind;

    public LeftIconClickListener(Toolbar target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2 && target.leftIconListener != null) {
            target.leftIconListener.run();
        }
    }
}
