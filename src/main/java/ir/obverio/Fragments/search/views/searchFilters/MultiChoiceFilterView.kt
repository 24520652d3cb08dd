/*
 * Vertical LinearLayout that inflates FilterViewBinding into itself. It keeps fields for the
 * filter's items and comma-separated values, plus a padding computed from dpToPx(24) at
 * construction.
 */
package ir.obverio.Fragments.search.views.searchFilters

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import i6.FilterViewBinding
import t6.PriceFormatter

class MultiChoiceFilterView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {
    val defaultPadding: Int
    val binding: FilterViewBinding
    var commaSeparatedValues = ""
    var items = ArrayList<Any?>()

    init {
        binding = FilterViewBinding.inflate(LayoutInflater.from(context), this)
        defaultPadding = PriceFormatter.dpToPx(24.0f).toInt()
        setOrientation(VERTICAL)
    }
}
