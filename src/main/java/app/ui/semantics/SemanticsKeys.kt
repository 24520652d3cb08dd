/*
 * Holds the test-tags key, whose merge keeps the parent value and ignores the child's, even when
 * the parent's value is null.
 */
package app.ui.semantics

object SemanticsKeys {
	val testTagsAsResourceId : AccessibilityKey<Boolean> = AccessibilityKey("TestTagsAsResourceId", false, object : (Boolean?, Boolean) -> Boolean? {
		override fun invoke(parentValue: Boolean?, childValue: Boolean): Boolean? {
			return parentValue
		}
	})
}
