/*
 * Brings the same shared animatable back to zero, so starting it cancels a running fade-in.
 */
package app.ripple

import androidx.compose.animation.core.AnimationSpec

/** Animates the state layer's alpha back to zero. */
class StateLayerFadeOut(
    val stateLayer: StateLayer,
    val animationSpec: AnimationSpec<Float>
) {
    suspend fun run() {
        stateLayer.animatable.animateTo(
            0f,
            animationSpec
        )
    }
}
