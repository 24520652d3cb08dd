/*
 * Holds the registered module; get before any set throws UninitializedPropertyAccessException, and
 * set overwrites.
 */
package ir.dorravo.internal.di

internal object MetrixInternalModule_Provider {
    private lateinit var instance: MetrixInternalModule

    fun get(): MetrixInternalModule {
        return instance
    }

    fun set(metrixInternalModule: MetrixInternalModule) {
        instance = metrixInternalModule
    }
}
