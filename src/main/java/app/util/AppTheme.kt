/*
 * A composable wrapper that calls content directly, adding no theme values, colours or text styles
 * of its own.
 */
package app.util

import androidx.compose.runtime.Composable

/**
 * The app's Compose theme. The screens it wraps take their colours and text from the app's
 * Android theme (compose material is not in the build), so it adds nothing of its own.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    content()
}
