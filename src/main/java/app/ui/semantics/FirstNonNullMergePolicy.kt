/*
 * Merges two values by keeping the first unless it is null.
 */
package app.ui.semantics

object FirstNonNullMergePolicy : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        if (first == null)
            return second
        return first
    }
}
