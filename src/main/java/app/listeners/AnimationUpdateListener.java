/*
 * Forwards each frame's animated value, cast to Float, to layout.m0.h. The animator must produce
 * Float values, or the cast throws ClassCastException.
 */
package app.listeners;

import android.animation.ValueAnimator;

import com.google.android.material.textfield.TextInputLayout;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextInputLayout layout;

    public AnimationUpdateListener(TextInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        layout.m0.h((Float) valueAnimator.getAnimatedValue());
    }
}
