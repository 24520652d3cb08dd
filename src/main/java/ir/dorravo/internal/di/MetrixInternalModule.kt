/*
 * Holds the application context and hands it to Context_Provider unchanged.
 */
package ir.dorravo.internal.di

import android.content.Context

internal class MetrixInternalModule(val context: Context) {
    fun providesContext(): Context = context
}
