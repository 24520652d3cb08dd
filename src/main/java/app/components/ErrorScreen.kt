/*
 * Builds a centered message and retry button from platform views inside Compose: the factory
 * creates them once, and update, which runs after creation and again on recomposition, hooks the
 * button to the current onRetry.
 */
package app.components

import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import ir.obverio.R

/**
 * The screen shown when the web page failed to load: a message and a retry button that calls
 * [onRetry]. (Built from platform views: compose foundation/material are not in the build.)
 */
@Composable
fun ErrorScreen(modifier: Modifier, onRetry: () -> Unit) {
    AndroidView(
        factory = { context ->
            LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                addView(TextView(context).apply {
                    id = R.id.web_error_message
                    setText(R.string.web_load_error)
                    gravity = Gravity.CENTER
                })
                addView(Button(context).apply {
                    // update finds the button again by this id and sets the listener each time, so
                    // a new onRetry lambda replaces the old one.
                    id = R.id.web_error_retry
                    setText(R.string.retry)
                })
            }
        },
        modifier = modifier,
        update = { view ->
            view.findViewById<Button>(R.id.web_error_retry)?.setOnClickListener { onRetry() }
        }
    )
}
