/*
 * An empty LocalValueMap: it provides no key, and resolving any key throws IllegalStateException;
 * DEFAULT is one shared instance built with false.
 */
package app.modifierlocal

import app.localmap.LocalValueMap

class DefaultModifierLocal(shouldUseOldModifierLocal: Boolean) :
    LocalValueMap(
        shouldUseOldModifierLocal,
    ) {
    companion object {
        val DEFAULT = DefaultModifierLocal(false)
    }

    override fun <T> resolve(key: LocalKey<T>): T = throw IllegalStateException("")

    override fun providesKey(key: LocalKey<*>): Boolean = false
}
