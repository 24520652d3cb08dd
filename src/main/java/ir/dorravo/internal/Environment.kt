/*
 * Release environments whose string form is the lowercase constant name, so STABLE gives "stable".
 */
package ir.dorravo.internal

import java.util.Locale

enum class Environment {
    DEVELOPMENT,
    ALPHA,
    BETA,
    STABLE;

    override fun toString(): String {
        return name.lowercase(Locale.getDefault())
    }
}
