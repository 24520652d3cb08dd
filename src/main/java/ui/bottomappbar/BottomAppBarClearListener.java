/*
 * Animator listener that sets the bar's R field to null when the animation ends. Start does
 * nothing.
 */
package ui.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarClearListener extends AnimatorListenerAdapter {
    public BottomAppBarClearListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int ignored = BottomAppBar.a0;
        // Android calls onAnimationEnd after onAnimationCancel too, so R is cleared even when the
        // animation is cancelled.
        bottomAppBar.R = null;
    }

    public final BottomAppBar bottomAppBar;
}
