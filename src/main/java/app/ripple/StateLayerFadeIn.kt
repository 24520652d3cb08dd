/*
 * Wraps one fade-in of the state layer's shared animatable as a suspending step.
 */
package app.ripple

import androidx.compose.animation.core.AnimationSpec

/** Animates the state layer's alpha up to [alpha]. */
class StateLayerFadeIn(
    val stateLayer: StateLayer,
    val alpha: Float,
    val animationSpec: AnimationSpec<Float>
) {
    /**
     * Suspends until the target is reached, or until another animation on the same animatable
     * cancels it.
     */
    suspend fun run() {
        val animatable = stateLayer.animatable
        animatable.animateTo(alpha, animationSpec)
    }
}
