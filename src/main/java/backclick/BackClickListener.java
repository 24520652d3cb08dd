/*
 * A click listener tied to a Toolbar and a kind code. Only kind 1 acts, by calling the toolbar's
 * click_menu; every other kind does nothing.
 */
package backclick;

import android.view.View;

import ir.obverio.views.Toolbar;

/** Click on a Toolbar's back/menu icon (kind 1). */
public final class BackClickListener implements View.OnClickListener {
    public final Toolbar target;
    public final int kind;

    public BackClickListener(Toolbar target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            target.click_menu();
        }
    }
}
