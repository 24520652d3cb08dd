/*
 * A click listener holding an owner and a code. Only code 5 acts, by casting owner to
 * BpActivityActions and calling syncLikeStorage; other codes do nothing.
 */
package city;

import android.view.View;

import ir.obverio.views.BpActivityActions;

/** Click dispatcher (owner, code); code 5: the product bar's like button toggles the like. */
public final class SelectedCityCloseClickListener implements View.OnClickListener {
    public final Object owner;
    public final int code;

    public SelectedCityCloseClickListener(Object owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            // The cast throws ClassCastException if owner is not a BpActivityActions.
            case 5:
                ((BpActivityActions) owner).syncLikeStorage();
                break;
        }
    }
}
