/*
 * Caches the module's context on the first get call; later calls return that context even if
 * another module is set.
 */
package ir.dorravo.internal.di

import android.content.Context
import ir.dorravo.internal.utils.common.di.Provider

internal object Context_Provider : Provider<Context> {
    private lateinit var instance: Context

    override fun get(): Context {
        if (::instance.isInitialized.not()) {
            instance =
                MetrixInternalModule_Provider.get().providesContext()
        }
        return instance
    }
}
