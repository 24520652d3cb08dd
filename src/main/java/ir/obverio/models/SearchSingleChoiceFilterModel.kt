/*
 * A selected value for a single-choice search filter, tied to its filter attribute.
 */
package ir.obverio.models

data class SearchSingleChoiceFilterModel(
        val slug: String,
        var value: String,
        var name: String,
        val filterAttributeModel: FilterAttributeModel
) {
    /**
     * Copies the fields, but the filterAttributeModel reference stays shared with the original.
     */
    fun clone() = SearchSingleChoiceFilterModel(slug, value, name, filterAttributeModel)
}
