/*
 * Builds a new SemanticsEntry, taking the name and the function each from the first entry or else
 * from the second; if both entries are null, it throws.
 */
package app.ui.semantics

object SemanticsValueMerger : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        val entry1 = first as SemanticsEntry<*>?
        val entry2 = second as SemanticsEntry<*>?

        return SemanticsEntry(entry1?.name ?: entry2!!.name,
            entry1?.function ?: entry2!!.function)
    }
}
