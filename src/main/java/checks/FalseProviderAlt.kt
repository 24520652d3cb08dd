package checks

/** Function that always returns false. */
object FalseProviderAlt : () -> Any {
  /**
   * The result is typed Any, so callers receive a boxed Boolean.
   */
  override fun invoke(): Any = false
}
