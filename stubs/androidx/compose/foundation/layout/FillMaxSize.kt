/*
 * Stand-in for androidx.compose.foundation.layout.fillMaxSize (compose foundation-layout, not
 * served by the registry at a version that goes with ui 1.1.1): the one modifier the app calls.
 */
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints

/** Measures the content at the largest size the constraints allow (where they are bounded). */
fun Modifier.fillMaxSize(): Modifier = this.layout { measurable, constraints ->
    val width = if (constraints.hasBoundedWidth) constraints.maxWidth else constraints.minWidth
    val height = if (constraints.hasBoundedHeight) constraints.maxHeight else constraints.minHeight
    // An unbounded side is pinned to its minimum here, whereas Compose's fillMaxSize leaves it
    // unconstrained.
    val placeable = measurable.measure(Constraints.fixed(width, height))
    layout(placeable.width, placeable.height) { placeable.place(0, 0) }
}
