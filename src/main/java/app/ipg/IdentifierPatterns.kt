/*
 * Holds one regex for JavaScript-style names: a letter, underscore or dollar sign, then any of
 * those or digits.
 */
package app.ipg

/** Names that may be used as JavaScript identifiers (e.g. a JS interface name). */
object IdentifierPatterns {
    @JvmField
    val jsIdentifier = Regex("[A-Za-z_$][A-Za-z0-9_$]*")
}
