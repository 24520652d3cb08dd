/*
 * Animator listener with no state. Its start callback is empty, and its end callback only reads a
 * static field of BottomAppBar.
 */
package ui.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarHideListener extends AnimatorListenerAdapter {

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Only touches BottomAppBar's static state.
        int ignored = BottomAppBar.a0;
    }
}
