/*
 * Acts only when kind is 1, calling the toolbar's click_overflow; any other kind makes the click
 * do nothing.
 */
package overflowclick;

import android.view.View;

import ir.obverio.views.Toolbar;

/** Click on a Toolbar's overflow button (kind 1): opens the overflow menu. */
public final class OverflowClickListener implements View.OnClickListener {
    public final Toolbar target;
    public final int kind;

    public OverflowClickListener(Toolbar target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            target.click_overflow();
        }
    }
}
