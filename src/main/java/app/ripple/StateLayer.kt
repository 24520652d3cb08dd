/*
 * Holds a ripple's state layer: an alpha animatable starting at 0, the interactions still in
 * progress, and the one currently shown.
 */
package app.ripple

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

class StateLayer(
    val bounded: Boolean,
    val color: State<Color>
){
    val animatable: Animatable<Float, AnimationVector1D> = Animatable(0f)
    val pendingInteractions = ArrayList<Interaction>()
    var currentInteraction: Interaction? = null
}
