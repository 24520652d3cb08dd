package app.modifierlocal

import androidx.compose.ui.Modifier

/**
 * An element that is notified when the modifier local values it reads have changed.
 */
interface InvalidationListener : Modifier.Element {
    /**
     * The local values being read have changed and should be re-read.
     */
    fun onModifierLocalsUpdated()
}
