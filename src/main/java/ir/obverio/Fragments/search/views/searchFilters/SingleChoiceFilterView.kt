/*
 * Vertical RadioGroup that inflates FilterViewBinding into itself and holds the listener, chosen
 * value and chosen name for a single-choice filter; FiltersView registers itself here through
 * setClickListener.
 */
package ir.obverio.Fragments.search.views.searchFilters

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RadioGroup
import i6.FilterViewBinding
import ir.obverio.models.Brand
import l6.ItemClickListener
import t6.PriceFormatter

class SingleChoiceFilterView(context: Context, attrs: AttributeSet?) : RadioGroup(context, attrs) {
    val binding: FilterViewBinding
    var mSingleChoiceOnClickListener: ItemClickListener<Brand>? = null
    var valueOfChosenFilter = ""
    var nameOfChosenFilter = ""

    fun setClickListener(listener: ItemClickListener<Brand>?) {
        mSingleChoiceOnClickListener = listener
    }

    init {
        binding = FilterViewBinding.inflate(LayoutInflater.from(getContext()), this)
        PriceFormatter.dpToPx(24.0f)
        setOrientation(VERTICAL)
        // A padding of 16 dp, converted through dpToPx, goes on the left, right and bottom, with
        // none at the top.
        val padding: Int = PriceFormatter.dpToPx(16.0f).toInt()
        setPadding(padding, 0, padding, padding)
    }
}
