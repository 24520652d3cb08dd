package app.modifierlocal

/**
 * No equals or hashCode override, so each instance is a distinct key.
 */
class ProvidedLocalKey<T : Any?> constructor(defaultFactory: () -> T) : LocalKey<T>(defaultFactory)
