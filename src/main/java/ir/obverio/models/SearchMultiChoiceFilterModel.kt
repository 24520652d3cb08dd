/*
 * Holds a filter slug, its changeable values string and attribute model.
 */
package ir.obverio.models

data class SearchMultiChoiceFilterModel(
    val slug: String,
    var values: String,
    val filterAttributeModel: FilterAttributeModel,
) {
    /**
     * Builds a new instance, so later edits to values leave this one unchanged; the attribute
     * model is shared.
     */
    fun clone(): SearchMultiChoiceFilterModel {
        return SearchMultiChoiceFilterModel(
            slug = slug,
            values = values,
            filterAttributeModel = filterAttributeModel
        )
    }

}
