/*
 * Animator listener that, at the end of a run, sets the menu view's horizontal translation from
 * bottomAppBar.t(menuView, offset, animate). It skips this if the run was cancelled.
 */
package ui.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class MenuTranslationListener extends AnimatorListenerAdapter {
    /**
     * Once set to true it is never reset, so a reused instance ignores every later end.
     */
    public boolean cancelled;

    public MenuTranslationListener(BottomAppBar bottomAppBar, ActionMenuView actionMenuView, int i, boolean z) {
        this.bottomAppBar = bottomAppBar;
        this.menuView = actionMenuView;
        this.translationOffset = i;
        this.animate = z;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Android also calls onAnimationEnd after a cancel, so this check is what keeps a
        // cancelled run from moving the menu.
        if (!this.cancelled) {
            ActionMenuView actionMenuView = this.menuView;
            actionMenuView.setTranslationX(bottomAppBar.t(actionMenuView, this.translationOffset, this.animate));
        }
    }

    public final ActionMenuView menuView;
    public final int translationOffset;
    public final boolean animate;
    public final BottomAppBar bottomAppBar;
}
