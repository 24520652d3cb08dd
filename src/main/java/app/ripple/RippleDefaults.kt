/*
 * Default ripple settings: a very short linear fade and a remembered ripple holder.
 */
package app.ripple

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

object RippleDefaults {
    /**
     * A 15 ms linear tween.
     */
    val rippleFadeSpec = TweenSpec<Float>(durationMillis = 15, easing = LinearEasing)

    @Composable
    fun rememberRippleHolder(): RippleHolder {
        val color = Color.Unspecified
        // The holder reads the latest color through this state without being recreated.
        val rippleColor = rememberUpdatedState(color)
        // The keys are constants, so one holder is kept for this call site.
        return remember(true, Dp(Float.NaN)) {
            RippleHolder(rippleColor)
        }
    }
}
