package app.modifierlocal

import app.localmap.LocalValueMap

/**
 * Every lookup throws NullPointerException, so callers must never query this map.
 */
class ThrowingModifierLocal(shouldUseOldModifierLocal: Boolean) :
    LocalValueMap(
        shouldUseOldModifierLocal,
    ) {
    override fun <T> resolve(key: LocalKey<T>): T = throw NullPointerException()

    override fun providesKey(key: LocalKey<*>): Boolean = throw NullPointerException()
}
