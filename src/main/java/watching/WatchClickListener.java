/*
 * Click listener that acts on the code given at construction. Only code 3 does anything: it casts
 * owner to BpActivityActions and calls syncWatchStorage. Any other code ignores the click.
 */
package watching;

import android.view.View;

import ir.obverio.views.BpActivityActions;

/**
 * Click dispatcher (owner, code); code 3: the product bar's watch button toggles the price watch,
 * locking further taps (state 2) until the result arrives.
 */
public final class WatchClickListener implements View.OnClickListener {
    public final Object owner;
    public final int code;

    public WatchClickListener(Object owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        // owner is typed Object, so code 3 must be paired with a BpActivityActions owner or the
        // cast throws ClassCastException.
        switch (code) {
            case 3:
                ((BpActivityActions) owner).syncWatchStorage();
                break;
        }
    }
}
