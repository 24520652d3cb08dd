/*
 * Only kind 27 acts: the target must then be a TitleAndClose, else the cast throws, and the back
 * press goes to its context only when that context is an Activity; other kinds do nothing.
 */
package listeners;

import android.app.Activity;
import android.view.View;

import ir.obverio.views.TitleAndClose;

/** One click listener for several targets; kind says which. Kind 27: TitleAndClose's back icon. */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 27) {
            TitleAndClose bar = (TitleAndClose) target;
            if (bar.getContext() instanceof Activity) {
                ((Activity) bar.getContext()).onBackPressed();
            }
        }
    }
}
