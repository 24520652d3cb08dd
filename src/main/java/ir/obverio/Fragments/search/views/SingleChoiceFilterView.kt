/*
 * Shows one radio button for each item of a filter attribute, and clicking a button stores that
 * item's value and name in public fields for the caller to read. bind replaces all buttons, and
 * the pre-checked button is chosen by comparing item names with initialValue.
 */
package ir.obverio.Fragments.search.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

import app.common.databinding.ViewChoiceFilterBinding
import app.common.util.DisplayUtils

import ir.obverio.R
import ir.obverio.models.FilterAttributeModel

class SingleChoiceFilterView : RadioGroup {

    val binding: ViewChoiceFilterBinding = ViewChoiceFilterBinding.inflate(LayoutInflater.from(this.context), this, true)
    /**
     * Both fields stay "" until a button is clicked. Neither bind nor the initial checked state
     * sets them.
     */
    var valueOfChosenFilter = ""
    var nameOfChosenFilter = ""
    private val horizontalPadding = DisplayUtils.dpToPx(24f).toInt()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs) {
        orientation = RadioGroup.VERTICAL
        setPadding(DisplayUtils.dpToPx(16f).toInt(), 0, DisplayUtils.dpToPx(16f).toInt(),  DisplayUtils.dpToPx(16f).toInt())
    }

    fun bind(filterAttributeModel: FilterAttributeModel, initialValue: String?) {
        removeAllViews()
        filterAttributeModel.items.forEach { filterItem ->
            val button = RadioButton(context)
            button.text = filterItem.name
            button.setButtonDrawable(button.resources.getDrawable(R.drawable.selector_radio_filter))
            button.setPadding(DisplayUtils.dpToPx(8f).toInt(), 0, DisplayUtils.dpToPx(8f).toInt(), 0)
            button.setTextColor(button.resources.getColor(R.color.filter_text))
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            // A null item value or name is stored as "".
            button.setOnClickListener { _ ->
                valueOfChosenFilter = filterItem.value ?: ""
                nameOfChosenFilter = filterItem.name ?: ""
            }
            // Added before it is checked, so that the group's own checked-state tracking sees the
            // change.
            addView(button)
            // Matched by name, so initialValue must be a display name rather than a value.
            button.isChecked = filterItem.name == initialValue
            // Layout params exist only after addView; RadioGroup supplies its own LayoutParams, a
            // MarginLayoutParams subclass, so the cast holds.
            val params = button.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, DisplayUtils.dpToPx(16f).toInt(), 0, 0)
            button.layoutParams = params
        }
    }
}
