/*
 * A contract for supplying, from composition, the ripple color packed as a Long and its alpha
 * values.
 */
package app.ripple

import androidx.compose.runtime.Composable

interface RippleTheme {
    @Composable
    fun rippleColor(): Long

    @Composable
    fun rippleAlpha(): RippleAlpha
}
