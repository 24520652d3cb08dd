package ui.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Animator listener whose target type depends on mode. Mode 0 expects a BottomAppBar and only
 * casts it on start. Other modes expect an ExtendedFloatingActionButton. On start they call g(0,
 * false), set t to 2 and store the running animator in u. On end, mode 1 sets t back to 0 and
 * clears u.
 */
public final class ViewAnimationListener extends AnimatorListenerAdapter {

    public final View target;
    public final int mode;

    public ViewAnimationListener(View view, int i) {
        mode = i;
        target = view;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (mode) {
            case 0:
                ((BottomAppBar) target).getClass();
                // Mode 0 only checks that the target is a bar; nothing else is done on start.
                break;

            // Every mode except 0 comes here, and the cast fails if target is not an
            // ExtendedFloatingActionButton.
            default:
                ExtendedFloatingActionButton extendedfloatingactionbutton = (ExtendedFloatingActionButton) target;
                extendedfloatingactionbutton.g(0, false);
                extendedfloatingactionbutton.t = 2;
                // Keeps the running animator on the button until the end callback clears it.
                extendedfloatingactionbutton.u = animator;
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 1:
                ExtendedFloatingActionButton extendedfloatingactionbutton1 = (ExtendedFloatingActionButton) target;
                extendedfloatingactionbutton1.t = 0;
                extendedfloatingactionbutton1.u = null;
                break;

            // Every mode except 1 comes here. The adapter's default end does nothing.
            default:
                super.onAnimationEnd(animator);
                break;
        }
    }
}
