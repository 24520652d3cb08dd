/*
 * Hosts the advanced search filter panel. The init block inflates obverio_advanced_filter, gathers
 * its children into a FiltersBinding, and hooks up the close, ok and cancel buttons and the
 * single-choice filter. The view edits a shared SearchQuery in place through brand selection and
 * single-choice item clicks. After each real change it passes that same query to
 * refineListener.onQueryChanged. setQuery must run before either callback fires, because query is
 * lateinit and reading it earlier throws; onItemClick also ignores clicks until selectedAttribute
 * is set.
 */
package ir.obverio.Fragments.search.views.searchFilters

import E5.CancelClickListener
import E5.OkClickListener
import X5.CloseClickListener
import X5.FilterListAdapter
import H3.ViewFinder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.widget.NestedScrollView
import i6.FiltersBinding
import ir.obverio.Fragments.search.views.searchFilters.brand.BrandAdapter
import ir.obverio.Fragments.search.views.searchFilters.brand.BrandSelectionView
import ir.obverio.Fragments.search.views.searchFilters.filterButtons.FilterButtonsView
import ir.obverio.R
import ir.obverio.models.Brand
import ir.obverio.models.FilterAttributeModel
import ir.obverio.models.SearchQuery
import l6.ItemClickListener
import t6.PriceFormatter

/**
 * Handles layouts for filter and single menu model items
 */
class FiltersView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0), BrandAdapter.OnBrandSelectedListener, ItemClickListener<Brand> {

    /**
     * Receives the query after each change; while it is null, changes are still written to the
     * query but no one is told.
     */
    private var refineListener: FilterButtonsView.FilterChangeListener? = null
    val binding: FiltersBinding

    private var listAdapter: FilterListAdapter? = null
    var selectedAttribute: FilterAttributeModel? = null
    private val selectedValues = ArrayList<Any>(3)
    private lateinit var query: SearchQuery

    fun setRefineListener(refineListener: FilterButtonsView.FilterChangeListener?) {
        this.refineListener = refineListener
    }

    override fun onBrandSelected(brand: Brand) {
        // Re-selecting the brand already in the query does nothing, so the listener only hears of
        // actual changes.
        if (query.getBrand() != brand.getId()) {
            // The return value of withBrandId is not used; the listener receives the same query
            // object held here.
            query.withBrandId(brand.getId())
            refineListener?.onQueryChanged(query)
        }
    }

    fun setFullHeight(fullHeight: Boolean) {
        // Example: with a 2400-pixel-high display and PriceFormatter.dpToPx(300.0f) returning 900,
        // the full-height list gets a fixed height of 1500 pixels.
        val height: Int = PriceFormatter.displayMetrics(getContext()).heightPixels
        val bottomSheetHeight: Int = PriceFormatter.dpToPx(300.0f).toInt()
        val W_WC = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val H_H = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height - bottomSheetHeight)
        // True fixes the multi-choice filter's height to the screen height minus that reserve;
        // false lets it wrap its content at full width.
        if (fullHeight) {
            binding.multiChoiceFilter.setLayoutParams(H_H)
        } else {
            binding.multiChoiceFilter.setLayoutParams(W_WC)
        }
    }

    /**
     * Stored by setCloseListener; one listener covers both dismissal and attribute selection.
     */
    private var closeListener: FilterActionListener? = null

    fun setCloseListener(listenr: FilterActionListener) {
        closeListener = listenr
    }

    /**
     * Keeps a reference to q rather than a copy, so later brand and filter choices change the
     * caller's query object. Each call also shows q's brand and registers this view as the brand
     * view's listener again.
     */
    fun setQuery(q: SearchQuery) {
        query = q
        binding.brandView.setBrand(q.getBrand())
        binding.brandView.setBrandSelectionListener(this)
    }

    override fun onItemClick(view: View, item: Brand) {
        val attribute = selectedAttribute
        if (attribute != null) {
            // Reads the name currently stored in the query for the selected attribute's slug.
            val singleChoiceFilter = query.getSingleChoiceFilter(attribute.getSlug())
            // only apply when another value is chosen, or nothing was chosen yet
            if (singleChoiceFilter != item.getName() || singleChoiceFilter.length == 0) {
                val selected = selectedAttribute
                // Example: if the query holds Red for this slug, clicking Red changes nothing.
                // Clicking Blue stores Blue's value (an empty string when getValue is null) with
                // its name and notifies the listener.
                if (selected != null) query.addSingleChoiceFilter(selected, item.getValue() ?: "", item.getName())
                refineListener?.onQueryChanged(query)
            }
        }
    }

    /**
     * Callback contract for closing the panel and for reporting a picked filter attribute.
     */
    interface FilterActionListener {
        fun onDismiss()
        fun onAttributeSelected(attribute: FilterAttributeModel)
    }

    init {
        // Inflated without attaching and then added by hand, so v is the layout's own root, which
        // is later cast to LinearLayout for the binding.
        val v: View = LayoutInflater.from(context).inflate(R.layout.obverio_advanced_filter, this, false)
        addView(v)
        // Fails the same way view binding does when a required child view is missing
        fun missingView(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))
        // Every lookup throws with the resource name when its id is missing, and a child of the
        // wrong type fails the cast, so layout mismatches surface at construction.
        val availability_status = ViewFinder.findChildViewById(v, R.id.availability_status) as LinearLayout?
                ?: missingView(R.id.availability_status)
        val brand_RL = ViewFinder.findChildViewById(v, R.id.brand_RL) as RelativeLayout? ?: missingView(R.id.brand_RL)
        val brand_view = ViewFinder.findChildViewById(v, R.id.brand_view) as BrandSelectionView? ?: missingView(R.id.brand_view)
        val buttons_LL = ViewFinder.findChildViewById(v, R.id.buttons_LL) as LinearLayout? ?: missingView(R.id.buttons_LL)
        val cancel = ViewFinder.findChildViewById(v, R.id.cancel) as TextView? ?: missingView(R.id.cancel)
        // Some children, such as this one, are looked up only to require their presence and are
        // not passed into the binding.
        val checkbox_text = ViewFinder.findChildViewById(v, R.id.checkbox_text) as TextView? ?: missingView(R.id.checkbox_text)
        val close = ViewFinder.findChildViewById(v, R.id.close) as ImageView? ?: missingView(R.id.close)
        val container = ViewFinder.findChildViewById(v, R.id.container) as RelativeLayout? ?: missingView(R.id.container)
        val dialog_title = ViewFinder.findChildViewById(v, R.id.dialog_title) as TextView? ?: missingView(R.id.dialog_title)
        val divider = ViewFinder.findChildViewById(v, R.id.divider) as View? ?: missingView(R.id.divider)
        val header = ViewFinder.findChildViewById(v, R.id.header) as RelativeLayout? ?: missingView(R.id.header)
        val multiChoiceFilter = ViewFinder.findChildViewById(v, R.id.multiChoiceFilter) as MultiChoiceFilterView?
                ?: missingView(R.id.multiChoiceFilter)
        val ok = ViewFinder.findChildViewById(v, R.id.ok) as TextView? ?: missingView(R.id.ok)
        val picker = ViewFinder.findChildViewById(v, R.id.picker) as View? ?: missingView(R.id.picker)
        val price_limit = ViewFinder.findChildViewById(v, R.id.price_limit) as PriceLimitView? ?: missingView(R.id.price_limit)
        val radio_btn = ViewFinder.findChildViewById(v, R.id.radio_btn) as AppCompatCheckBox? ?: missingView(R.id.radio_btn)
        val root = v as LinearLayout
        val scroll_view = ViewFinder.findChildViewById(v, R.id.scroll_view) as NestedScrollView? ?: missingView(R.id.scroll_view)
        val singleChoiceFilter = ViewFinder.findChildViewById(v, R.id.singleChoiceFilter) as SingleChoiceFilterView?
                ?: missingView(R.id.singleChoiceFilter)
        val sorting_LL = ViewFinder.findChildViewById(v, R.id.sorting_LL) as LinearLayout? ?: missingView(R.id.sorting_LL)
        val tree_parent = ViewFinder.findChildViewById(v, R.id.tree_parent) as ScrollView? ?: missingView(R.id.tree_parent)
        binding = FiltersBinding(root, availability_status, brand_RL, brand_view, buttons_LL, cancel, close, dialog_title, multiChoiceFilter,
                ok, price_limit, scroll_view, singleChoiceFilter, sorting_LL, tree_parent)
        close.setOnClickListener(CloseClickListener(this, 0))
        // Stores this view in the single-choice filter's mSingleChoiceOnClickListener, whose
        // onItemClick is the method above.
        singleChoiceFilter.setClickListener(this)
        ok.setOnClickListener(OkClickListener(this, 1))
        cancel.setOnClickListener(CancelClickListener(this, 1))
    }
}
