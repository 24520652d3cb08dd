/*
 * Names a semantics property and says how two of its values merge. The name-only constructor uses
 * FirstNonNullMergePolicy, and mergeAll stays false unless the three-argument constructor sets it.
 */
package app.ui.semantics

class AccessibilityKey<T> {
    var mergeAll: Boolean = false
    val name: String
    val merger: (T?, T) -> T?

    constructor(name: String, merger: (T?, T) -> T?) {
        this.name = name
        this.merger = merger
    }

    constructor(name: String) : this(name, FirstNonNullMergePolicy as (T?, T) -> T?)

    constructor(name: String, mergeAll: Boolean, merger: (T?, T) -> T?) : this(name, merger) {
        this.mergeAll = mergeAll
    }

    override fun toString(): String {
        return "AccessibilityKey: $name"
    }
}
