/*
 * A ConstraintLayout that inflates a brand filter layout, fails fast if required child views are
 * absent, and lists brands in a RecyclerView. setBrandAttribute needs brandSelectionListener set
 * first; it builds the adapter, attaches a search text watcher, then calls updateBrands.
 * updateBrands stores the list, shows all of it when expanded and at most eight otherwise, and
 * shows the more button only when the list has nine or more items.
 */
package ir.obverio.Fragments.search.views.searchFilters.brand

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.BrandSelectionBinding
import ir.obverio.R
import ir.obverio.models.Brand
import ir.obverio.models.FilterAttributeModel
import listeners.MoreButtonClickListener
import brandfilter.BrandDataSource
import brandfilter.BrandSearchTextWatcher
import viewlookup.ViewFinder
import kotlin.math.min

class BrandSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    val binding: BrandSelectionBinding
    /**
     * Copied into the adapter's selectedBrand only when setBrandAttribute builds the adapter.
     */
    var brand: Int = DEFAULT_BRAND_ID
    /**
     * Read by updateBrands to decide whether the list is cut to eight items.
     */
    var expanded = false
    lateinit var adapter: BrandAdapter
    /**
     * Must be assigned before setBrandAttribute, which reads it while building the adapter.
     */
    lateinit var brandSelectionListener: BrandAdapter.OnBrandSelectedListener
    lateinit var brands: List<Brand>
    /**
     * The list most recently passed to updateBrands, before any cut to eight items.
     */
    lateinit var currentBrands: List<Brand>

    companion object {
        const val DEFAULT_BRAND_ID = 0
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_brand_selection, this)
        // Look up the layout's required views; a missing one is reported by its resource name
        val brandsRecycler = ViewFinder.findChildViewById(this, R.id.brands_recycler) as RecyclerView?
            ?: throw missingView(R.id.brands_recycler)
        val chevronIcon = ViewFinder.findChildViewById(this, R.id.chevron_icon) as ImageView?
            ?: throw missingView(R.id.chevron_icon)
        val moreBtn = ViewFinder.findChildViewById(this, R.id.more_btn) as LinearLayout?
            ?: throw missingView(R.id.more_btn)
        val searchBrandsEditText = ViewFinder.findChildViewById(this, R.id.search_brands_edit_text) as EditText?
            ?: throw missingView(R.id.search_brands_edit_text)
        // The result is not kept; this lookup only makes inflation fail if the title view is
        // missing.
        ViewFinder.findChildViewById(this, R.id.tv_refine_price_title) as TextView?
            ?: throw missingView(R.id.tv_refine_price_title)
        binding = BrandSelectionBinding(this, brandsRecycler, chevronIcon, moreBtn, searchBrandsEditText)
        moreBtn.setOnClickListener(MoreButtonClickListener(this, 1))
    }

    /**
     * Returns the exception rather than throwing it, so each lookup in init can throw it with the
     * elvis operator.
     */
    private fun missingView(id: Int): NullPointerException {
        val resourceName = resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun setBrandAttribute(attr: FilterAttributeModel) {
        brands = attr.items
        adapter = BrandAdapter(BrandDataSource()).apply {
                selectedBrand = brand
                onBrandSelectedListener = brandSelectionListener
            }

        binding.brandsRecycler.layoutManager = LinearLayoutManager(context)
        binding.brandsRecycler.adapter = adapter
        binding.searchBrandsEditText.addTextChangedListener(BrandSearchTextWatcher(this))
        updateBrands(brands)
    }

    /**
     * Needs setBrandAttribute to have run first, because adapter is lateinit.
     */
    fun updateBrands(brands: List<Brand>) {
        // For example, 20 brands gives 8 and 5 brands gives 5, so subList never goes past the end.
        val actualItemsCount = min(8, brands.size)
        currentBrands = brands
        if (expanded)
            adapter.submitList(brands)
        else {
            adapter.submitList(brands.subList(0, actualItemsCount))
        }

        // With eight or fewer brands the collapsed view already shows all of them, so the more
        // button is hidden.
        if (brands.size < 9)
            binding.moreBtn.visibility = View.GONE
        else {
            binding.moreBtn.visibility = View.VISIBLE
        }
    }
}
