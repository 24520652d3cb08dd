package ir.obverio.Fragments.search.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import app.common.databinding.ViewBrandSelectionBinding
import app.common.ui.search.filter.BrandAdapter

import ir.obverio.R
import ir.obverio.models.Brand
import ir.obverio.models.FilterAttributeModel

/**
 * رابط کاربری همه ی برند های یک جستجو را نمایش می‌دهد. و امکان
 * فیلتر کردن بین آن‌ها را فراهم میاورد. در صورتی که برند ها
 * زیاد باشند تءنها ۸ تای آن را در ابتدا نمایش داده و بقیه را
 * در صورت کلیک از سمت کاربر نمایش می‌دهد.
 */
class BrandSelectionView : ConstraintLayout {

    /**
     * The layout is inflated with this view as its root during construction, so the binding exists
     * before the constructor body attaches listeners.
     */
    private var binding: ViewBrandSelectionBinding = ViewBrandSelectionBinding.inflate(LayoutInflater.from(this.context), this)
    /**
     * لیست کلی تمام برند های مربوط به یک جستجو را نگهداری می کند.
     */
    private lateinit var brands: List<Brand>
    /**
     * لیست برند های قابل نمایش را نگهداری می کند.
     */
    private lateinit var current_brands: List<Brand>

    private lateinit var adapter: BrandAdapter


    /**
     * This must be set through setBrandSelectionListener before setBrandAttribute runs, or reading
     * this lateinit property throws.
     */
    private lateinit var brandSelectionListener: BrandAdapter.BrandSelectionListener

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // Each text change filters the full brand list again, not the list currently shown, so
        // deleting characters brings brands back.
        binding.searchBrandsEditText.addTextChangedListener(BrandFilterWatcher(this))
        binding.moreBtn.setOnClickListener { v -> onToggleClicked(this, v) }
    }


    private var showAll: Boolean = false
    private var brandId: Int = 0
    fun setBrand(brandId: Int) {
        this.brandId = brandId
    }

    /**
     * This replaces the adapter each time and builds it with the current brandId, so setBrand must
     * be called first for its value to reach the adapter.
     */
    fun setBrandAttribute(attr: FilterAttributeModel) {
        this.brands = attr.items
        this.adapter = BrandAdapter(
                this.context,
                brandId,
                this.brandSelectionListener
        )
        binding.brandsRecycler.layoutManager = LinearLayoutManager(this.context)
        binding.brandsRecycler.adapter = adapter
        showBrands(this.brands)
    }


    fun setBrandSelectionListener(listener: BrandAdapter.BrandSelectionListener) {
        brandSelectionListener = listener
    }

    /**
     * Up to 8 brands are shown unless showAll is set. The toggle button appears only when there
     * are 9 or more; for example, 8 brands hide it and 9 show it.
     */
    private fun showBrands(brands: List<Brand>) {

        val max = 8
        val mx = Math.min(max, brands.size)

        // The toggle shows this list again, so it keeps the last filtered list rather than the
        // full one.
        current_brands = brands
        if (showAll) {
            adapter.a(brands)
        } else {
            adapter.a(brands.subList(0, mx))
        }

        if (brands.size < max + 1) {
            binding.moreBtn.visibility = View.GONE
        } else {
            binding.moreBtn.visibility = View.VISIBLE
        }

    }

    private class BrandFilterWatcher(private val brandSelection: BrandSelectionView) : TextWatcher {
        override fun afterTextChanged(p0: Editable?) {}

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
            charSequence?.let {
                // The match is case sensitive. An empty query matches every brand, so clearing the
                // search shows the full list.
                brandSelection.showBrands(brandSelection.brands.filter { it1 ->
                    it1.name1.contains(charSequence) ||
                            it1.name2.contains(charSequence)
                })
            }
        }

    }

    /**
     * تابع تغییر حالت نمایش برند ها
     */
    companion object {

        /**
         * Flipping showAll keeps the current filter because it shows current_brands again, and the
         * chevron icon follows the new state.
         */
        private fun onToggleClicked(brandSelection: BrandSelectionView, view: View) {
            brandSelection.showAll = !brandSelection.showAll
            brandSelection.showBrands(brandSelection.current_brands)

            if (brandSelection.showAll)
                brandSelection.binding.chevronIcon.setImageResource(R.drawable.ic_chevron_up)
            else
                brandSelection.binding.chevronIcon.setImageResource(R.drawable.ic_chevron_down)
        }


    }

}
