/*
 * A modifier element pairing one ProvidedLocalKey with the value it supplies.
 */
package app.modifierlocal

import androidx.compose.ui.Modifier

interface LocalEntry<T : Any?> : Modifier.Element {
    val key: ProvidedLocalKey<T>
    val value: T
}
