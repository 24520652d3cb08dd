/*
 * Alpha sets for the pressed, focused and hovered states, plus the composition local that provides
 * the ripple theme.
 */
package app.ripple

import androidx.compose.runtime.staticCompositionLocalOf

object RippleTokens {

    /**
     * Because the local is static, providing a different theme recomposes the whole subtree below
     * it.
     */
    val LocalRippleTheme = staticCompositionLocalOf { DefaultRippleTheme }

    val PressedAlpha = RippleAlpha(
        0.16f,
        0.24f,
        0.08f,
        0.24f
    )

    val FocusedAlpha = RippleAlpha(
        0.08f,
        0.12f,
        0.04f,
        0.12f
    )

    val HoveredAlpha = RippleAlpha(
        0.08f,
        0.12f,
        0.04f,
        0.1f
    )
}
