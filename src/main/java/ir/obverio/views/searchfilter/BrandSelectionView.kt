/*
 * A search-filter panel that lists the brands of an Attribute. It has a search box that filters
 * brands by either of their two names, and a toggle that switches between showing the first eight
 * brands and all of them. Callers must call setBrand and setBrandSelectionListener before
 * setBrandAttribute, because the adapter is built from both values. setBrandAttribute must also
 * run before any typing or showBrands call. Three fields hold shared state: brands is the full
 * list, current_brands is the last list shown, and expanded is the toggle state.
 */
package ir.obverio.views.searchfilter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import ir.obverio.R
import ir.obverio.databinding.SearchFilterBrandsFilterBinding
import ir.obverio.models.Attribute
import ir.obverio.models.Brand
import ir.obverio.ui.searchfilter.BrandAdapter

class BrandSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: SearchFilterBrandsFilterBinding

    private var expanded = false
    /**
     * Read only when the adapter is built, so a change made after setBrandAttribute does not reach
     * the existing adapter.
     */
    private var brandId = 0
    /**
     * Holds the full list from the attribute, whereas current_brands may be a filtered subset.
     */
    private lateinit var brands: List<Brand>
    private lateinit var brandSelectionListener: BrandAdapter.BrandSelectionListener
    private lateinit var adapter: BrandAdapter
    private lateinit var current_brands: List<Brand>


    init {
        inflate(context, R.layout.search_filter_brands_filter, this)
        binding = SearchFilterBrandsFilterBinding.bind(this)
        binding.searchBrandsEditText.addTextChangedListener(BrandSelectionTextWatcher(this))
        binding.moreBtn.setOnClickListener(::onToggleClick)
    }

    fun setBrand(brandId: Int) {
        this.brandId = brandId
    }

    fun setBrandAttribute(attr: Attribute) {
        this.brands = attr.items
        // Each call builds a new adapter. It throws if brandSelectionListener has not been set,
        // because that field is lateinit.
        adapter = BrandAdapter(context, brandId, brandSelectionListener)
        binding.brandsRecycler.layoutManager = LinearLayoutManager(context)
        binding.brandsRecycler.adapter = adapter
        showBrands(brands)
    }

    fun setBrandSelectionListener(listener: BrandAdapter.BrandSelectionListener) {
        this.brandSelectionListener = listener
    }

    fun showBrands(brands: List<Brand>) {
        // Collapsed list shows only the first eight brands
        val end = brands.size.coerceAtMost(8)
        current_brands = brands
        if (expanded)
            adapter.submitList(brands)
        else
            adapter.submitList(brands.subList(0, end))
        // The toggle appears only with nine or more entries, that is, only when the collapsed view
        // hides some. For example, 8 brands show in full with no button, while 12 brands show 8
        // plus the button.
        if (brands.size < 9)
            binding.moreBtn.visibility = View.GONE
        else
            binding.moreBtn.visibility = View.VISIBLE
    }

    private fun onToggleClick(view: View) {
        expanded = !expanded
        // Re-showing current_brands keeps any active search filter while switching between eight
        // brands and all of them.
        showBrands(current_brands)
        if (expanded) {
            binding.chevronIcon.setImageResource(R.drawable.ic_arrow_drop_down)
        } else {
            binding.chevronIcon.setImageResource(R.drawable.ic_arrow_drop_up)
        }
    }

    class BrandSelectionTextWatcher(private val brandSelectionView: BrandSelectionView) :
        TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        /**
         * Filtering always starts from the full brands list, so deleting characters widens the
         * results. Matching is case-sensitive: "ab" does not match "AB".
         */
        override fun onTextChanged(query: CharSequence?, p1: Int, p2: Int, p3: Int) {
            query?.let { ch ->
                brandSelectionView.showBrands(
                    brandSelectionView.brands.filter { brand ->
                        brand.name1.contains(ch) || brand.name2.contains(
                            ch,
                        )
                    },
                )
            }
        }

        override fun afterTextChanged(p0: Editable?) {}
    }
}
