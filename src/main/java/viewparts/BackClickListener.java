/*
 * Forwards every click to goBack on the TitleAndBack it was built with, whatever view was clicked.
 */
package viewparts;

import android.view.View;

import ir.obverio.views.TitleAndBack;

/** Click on a TitleAndBack's back button. */
public final class BackClickListener implements View.OnClickListener {
    public final TitleAndBack target;

    public BackClickListener(TitleAndBack target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        target.goBack();
    }
}
