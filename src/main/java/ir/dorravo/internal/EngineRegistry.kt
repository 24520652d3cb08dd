/*
 * Keeps the first engine flavor registered, and later registrations leave it unchanged. When none
 * is set, the reported flavor name falls back to ANDROID.
 */
package ir.dorravo.internal

import ir.dorravo.engine.EngineFlavor

internal class EngineRegistry {
    var engine: EngineFlavor? = null
        private set

    fun registerEngine(engine: EngineFlavor) {
        this.engine = this.engine ?: engine
    }

    fun registerEngine(flavor: String) {
        // Throws only when no engine is set and no constant's flavor matches. Once an engine is
        // set, the string is not checked at all.
        val engine = engine
            ?: EngineFlavor.values().find { it.flavor == flavor }
            ?: throw IllegalArgumentException()
        this.engine = engine
    }

    internal fun getEngineFlavor() = (engine ?: EngineFlavor.ANDROID).flavor
}
