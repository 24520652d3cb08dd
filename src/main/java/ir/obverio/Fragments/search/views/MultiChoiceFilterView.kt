/*
 * Shows one checkbox row for each item of a filter attribute and tracks the values that are
 * checked. Callers read the result from commaSeparatedValues, which every change rebuilds from
 * chosenValues. bindAttribute resets both, seeds them from a comma-joined string, and then builds
 * the rows.
 */
package ir.obverio.Fragments.search.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import app.common.databinding.ItemMultiChoiceFilterBinding
import app.common.databinding.ViewChoiceFilterBinding
import app.common.util.DisplayUtils

import ir.obverio.models.FilterAttributeModel

class MultiChoiceFilterView : LinearLayout {

    val binding: ViewChoiceFilterBinding = ViewChoiceFilterBinding.inflate(LayoutInflater.from(this.context), this, true)
    var commaSeparatedValues = ""
    private var chosenValues = mutableListOf<String>()
    private val horizontalPadding = DisplayUtils.dpToPx(24f).toInt()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        orientation = LinearLayout.VERTICAL
    }

    companion object {
        val TAG: String = MultiChoiceFilterView::class.java.simpleName
    }

    /**
     * Clears old rows and choices first, so a view that is bound again does not keep a previous
     * attribute's state.
     */
    fun bindAttribute(filterAttributeModel: FilterAttributeModel, initialValues: String?) {
        removeAllViews()
        chosenValues.clear()
        commaSeparatedValues = ""
        if (!initialValues.isNullOrEmpty()) {
            // Splits on commas and keeps duplicates; for example, "a,b" becomes [a, b] and is
            // joined back to "a,b".
            initialValues.split(",").forEach { chosenValues.add(it) }

            commaSeparatedValues = chosenValues.joinToString(",")
        }

        filterAttributeModel.items.forEach { filterItem ->
            val childBinding = ItemMultiChoiceFilterBinding.inflate(LayoutInflater.from(context), this, true)
            childBinding.root.setPadding(horizontalPadding, horizontalPadding, horizontalPadding, 0)
            childBinding.tvFilter.text = filterItem.name
            // Rows are matched to the chosen values by value, not by display name.
            childBinding.cbFilter.isChecked = chosenValues.contains(filterItem.value)
            // Checking appends the value, and unchecking removes every copy and removes
            // duplicates. Starting from [a, b], unchecking a gives "b", and checking c then gives
            // "b,c".
            childBinding.cbFilter.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    chosenValues.add(filterItem.value)
                } else
                    chosenValues = chosenValues.filterNot { itt -> itt == filterItem.value }.distinct().toMutableList()

                commaSeparatedValues = chosenValues.joinToString(",")
                // debug message, built but not logged
                "bind: chosenFilterValues=$chosenValues"


            }
        }
    }
}
