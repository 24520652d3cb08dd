package app.modifierlocal

/**
 * Keys associated with modifier local values.
 * These keys should not compare equality or hashCode as each individual one is
 * considered unique.
 */
abstract class LocalKey<T : Any?> constructor(
    val defaultFactory: () -> T,
) {
    /**
     * Evaluating the argument throws, so constructing a key this way always fails.
     */
    constructor() : this(throw NullPointerException())
}
