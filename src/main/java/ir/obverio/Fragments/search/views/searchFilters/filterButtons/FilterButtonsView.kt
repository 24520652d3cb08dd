/*
 * Shows a row of filter buttons and a bottom-sheet FiltersView, and turns taps on them into edits
 * of one shared SearchQuery. setFilters builds the ordered button list and gives it, with the
 * query and this view, to a FilterAdapter. selectFilter either flips a toggle in the query at
 * once, or fills the sheet with the editor for the filter's type and changes the sheet's state.
 * clearFilter and onSearchClicked edit the same query and report it through
 * FilterChangeListener.onQueryChanged. The query must be set before these run, since several paths
 * dereference it with !!, and onSearchClicked also dereferences the listener that way.
 */
package ir.obverio.Fragments.search.views.searchFilters.filterButtons

import androidx.viewbinding.ViewBindings
import listeners.BindingClickListener
import filters.CategoryView
import filters.DropDownClickListener
import filters.MultiChoiceCheckedListener
import filters.SingleChoiceClickListener
import filterbuttons.FilterAdapter
import filterbuttons.ShopTypeCallback
import dialogs.ShopTypeDialog
import androidx.core.content.res.ResourcesCompat
import activities.ActivityHost
import databinding.FilterButtonsViewBinding
import databinding.ItemCheckboxChoiceBinding
import ir.obverio.Fragments.baseproduct.detail.views.HorizontalRecyclerView
import ir.obverio.Fragments.search.query.views.SearchView
import ir.obverio.Fragments.search.views.searchFilters.FiltersView
import ir.obverio.Fragments.search.views.searchFilters.PriceLimitView
import ir.obverio.R
import ir.obverio.models.FilterAttributeModel
import ir.obverio.models.SearchQuery
import utils.PriceFormatter
import analytics.AnalyticsLogger
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.orhanobut.hawk.Hawk

/**
 * Implements SearchView.SearchClickListener for search text and FiltersView.FilterActionListener
 * for callbacks from the bottom sheet; the sheet is given this view as its closeListener in init.
 */
class FilterButtonsView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs, ZERO),
        SearchView.SearchClickListener, FiltersView.FilterActionListener {
    /**
     * Receives every query change; setListener also hands the same object to the sheet as its
     * refineListener, so assign it through setListener to keep the two in step.
     */
    @JvmField
    var listener: FilterButtonsView.FilterChangeListener? = null
    /**
     * Built in init from the bottom-sheet FiltersView; selectFilter and onDismiss drive it through
     * numeric states.
     */
    @JvmField
    val sheetBehavior: BottomSheetBehavior<*>
    /**
     * Mutated in place by selectFilter, clearFilter and onSearchClicked, which then pass the same
     * instance to the listener; setFilters does nothing while it is null.
     */
    var query: SearchQuery? = null
    @JvmField
    var primaryFilters: ArrayList<FilterAttributeModel>? = null
    @JvmField
    var secondaryFilters: ArrayList<FilterAttributeModel>? = null
    /**
     * Replaced on each successful setFilters call by the reordered list that was handed to the
     * adapter.
     */
    @JvmField
    var visibleFilters: ArrayList<FilterAttributeModel> = ArrayList()
    var showInterpolator: Interpolator = C1.b_2()
    /**
     * Slug of the last filter passed to selectFilter, toggles included; it is compared with the
     * next slug to tell a repeated tap on the same button.
     */
    private var lastSelectedSlug: String = "nothing"
    private val title: String = ""
    @JvmField
    var active: Boolean = true
    /**
     * When false, setFilters leaves out filters of type "category" from the buttons.
     */
    @JvmField
    var showCategory: Boolean = true
    private val binding: FilterButtonsViewBinding

    /**
     * Called by the sheet; gives the sheet behavior state 5, the same value set in init and on a
     * repeated tap.
     */
    override fun onDismiss() {
        sheetBehavior.C(5)
    }

    /**
     * Picking an attribute in the sheet clears that whole filter through clearFilter, which also
     * reports the changed query.
     */
    override fun onAttributeSelected(item: FilterAttributeModel) {
        clearFilter(item)
    }


    init {
        // Inflates into this layout; each child lookup below throws a NullPointerException naming
        // the missing resource id, so a layout without any of the four ids fails here. Only the
        // sheet and the button recycler are kept in the binding.
        LayoutInflater.from(this.context).inflate(R.layout.view_filter_buttons, this)

        val bottomSheet = ViewBindings.findChildViewById<FiltersView>(this, R.id.bottom_sheet)
                ?: throw NullPointerException("Missing required view with ID: "
                        .plus(resources.getResourceName(R.id.bottom_sheet)))

        val buttonsRecycler = ViewBindings.findChildViewById<HorizontalRecyclerView>(this, R.id.buttons_recycler)
                ?: throw NullPointerException("Missing required view with ID: "
                        .plus(resources.getResourceName(R.id.buttons_recycler)))

        ViewBindings.findChildViewById<CoordinatorLayout>(this, R.id.coordinator)
                ?: throw NullPointerException("Missing required view with ID: "
                        .plus(resources.getResourceName(R.id.coordinator)))

        ViewBindings.findChildViewById<View>(this, R.id.line)
                ?: throw NullPointerException("Missing required view with ID: "
                        .plus(resources.getResourceName(R.id.line)))

        this.binding = FilterButtonsViewBinding(this, bottomSheet, buttonsRecycler)
        this.sheetBehavior = BottomSheetBehavior.from(bottomSheet)
        // The sheet starts in state 5, the value selectFilter compares against when it toggles the
        // sheet on repeated taps.
        this.sheetBehavior.C( 5)
        this.sheetBehavior.z(true)
        // Lets the sheet call back into onDismiss on this view.
        bottomSheet.closeListener = this

    }


    override fun onSearchClicked(searchText: String) {
        // Blank or whitespace-only text is ignored, so no event is logged and the listener is not
        // called.
        if (searchText.isBlank()) return
        val query = this.query
        // Throws if query or listener is null; the text is written into the shared query before
        // the listener gets it.
        query!!.searchString = searchText
        val title = this.title
        val bundle = Bundle()
        bundle.putString("title", title)
        AnalyticsLogger.logEvent("filter_applied", bundle)
        val listener = this.listener
        listener!!.onQueryChanged(query)
    }


    /**
     * A toggle-like filter is applied straight away without opening the sheet; every other type
     * opens its editor in the sheet. In both cases lastSelectedSlug is updated at the end.
     */
    fun selectFilter(item: FilterAttributeModel) {
        when (item.getType()) {
            "shop_type", "toggle" -> {

                // the in-store sellers filter needs the user's city first
                val needsCity = item.getType() == "shop_type" &&
                        Hawk.get<List<String>?>("selected_cities", null).isNullOrEmpty()
                // Cities are read from Hawk under "selected_cities"; a missing or empty list shows
                // the dialog, and the filter is not applied on this tap. ShopTypeCallback gets
                // this view and the item, so the filter can be handled after the dialog.
                if (needsCity) {
                    val shopTypeDialog = ShopTypeDialog()
                    val arguments = Bundle()
                    arguments.putString("TITLE", "جهت استفاده از فیلتر فروشندگان حضوری ابتدا شهر خود را وارد کنید و قیمت مغازه\u200cهای شهرتان را با آنلاین\u200cهای کل کشور مقایسه کنید")
                    shopTypeDialog.setArguments(arguments)
                    (context as ActivityHost).showDialog(shopTypeDialog)

                    shopTypeDialog.callback = ShopTypeCallback(this, item)
                } else {
                    val toggleQuery = query!!

                    // Flips the toggle: a slug already in toggles is removed, an absent one is set
                    // to true. For example two taps on the same toggle add and then remove it, and
                    // each tap reports the query.
                    if (toggleQuery.toggles[item.slug] != null) {
                        //REMOVE FILTER TOGGLE
                        val removedQuery = query!!
                        removedQuery.toggles.remove(item.slug)

                        //SEND QUERY CHANGED
                        val changedQuery = query!!
                        val listener = listener
                        listener?.onQueryChanged(changedQuery)
                    } else {
                        //ADD FILTER TOGGLE
                        val addedQuery = query!!
                        addedQuery.toggles[item.slug] = true

                        //SEND QUERY CHANGED
                        val changedQuery = query!!
                        val listener = listener
                        listener?.onQueryChanged(changedQuery)

                    }
                }
            }
            FilterAttributeModel.FilterType.MULTIPLE_CHOICE.getType() -> {
                // opened in the bottom sheet below
            }
        }

        // Every type except "toggle" and "shop_type" goes on to fill the sheet, including types
        // the when above did not match.
        if (item.getType() !in arrayOf("toggle", "shop_type")) {
            //SELECT FILTERS view
            val binding = this.binding
            val filtersView = binding.bottomSheet
            // The sheet keeps the same query instance, so edits made in the sheet change this
            // view's query too.
            filtersView.query = query!!

            val binding_ = filtersView.binding

            filtersView.selectedAttribute = item
            val brandView = binding_.brandView
            val toggleView = binding_.toggleView
            val singleChoiceView = binding_.singleChoiceView
            val multiChoiceView = binding_.multiChoiceView
            val filterContainer = binding_.filterContainer
            val categoryScroll = binding_.categoryScroll
            val dropDownContainer = binding_.dropDownContainer
            val priceView = binding_.priceView


            //0- hide all views
            brandView.setVisibility(View.GONE)
            toggleView.setVisibility(View.GONE)
            priceView.setVisibility(View.GONE)
            dropDownContainer.setVisibility(View.GONE)
            categoryScroll.visibility = View.GONE
            multiChoiceView.visibility = View.GONE
            singleChoiceView.visibility = View.GONE
            filterContainer.visibility = View.GONE


            //1- reset scroll & set title
            binding_.scrollContainer.scrollTo(0, 0)
            binding_.titleView.text = item.getTitle()


            val type = item.getType()

            //2- open correct filter view
            if (type == FilterAttributeModel.FilterType.BRAND.getType()) {
                binding_.brandContainer.visibility = View.VISIBLE
                brandView.setVisibility(View.VISIBLE)
                brandView.setBrandAttribute(item)
                filtersView.setFullHeight(true)

            } else if (type == FilterAttributeModel.FilterType.MULTIPLE_CHOICE.getType() || type == FilterAttributeModel.FilterType.SHOP_TYPE.getType()) {
                // Shop-type filters use the same multi-choice editor; the chosen values are
                // rebuilt from the query each time the sheet opens.
                multiChoiceView.visibility = View.VISIBLE
                filterContainer.visibility = View.VISIBLE

                val query = filtersView.query
                // The stored value is a comma-joined list, e.g. "a,b" gives items [a, b] and
                // summary "a,b". It is looked up by slug.
                val values = query.getMultipleChoiceFilter(item.getSlug())
                val padding = multiChoiceView.defaultPadding


                // Clears the rows, chosen values and summary so nothing is left over from the last
                // filter shown in this view.
                multiChoiceView.removeAllViews()
                (multiChoiceView.items).clear()
                multiChoiceView.summary = ""

                // A null or empty stored value leaves no values chosen and an empty summary.
                if (values != null) {
                    if (values.length != 0) {
                        for (value in values.split(",")) {
                            multiChoiceView.items.add(value)
                        }
                        multiChoiceView.summary = multiChoiceView.items.joinToString(",")
                    }
                }

                for (attr in item.getItems()) {
                    val itemView = LayoutInflater.from(multiChoiceView.getContext()).inflate(R.layout.item_checkbox_choice, multiChoiceView, false)
                    multiChoiceView.addView(itemView)
                    val cbFilter = ViewBindings.findChildViewById<CheckBox>(itemView, R.id.cbFilter)
                            ?: throw NullPointerException("Missing required view with ID: ".plus(itemView.resources.getResourceName(R.id.cbFilter)))
                    val tvFilter = ViewBindings.findChildViewById<TextView>(itemView, R.id.tvFilter)
                            ?: throw NullPointerException("Missing required view with ID: ".plus(itemView.resources.getResourceName(R.id.tvFilter)))
                    val viewBinding = ItemCheckboxChoiceBinding(itemView as LinearLayout, cbFilter, tvFilter)
                    itemView.setPadding(padding, PriceFormatter.dpToPx(6.0f).toInt(), padding, PriceFormatter.dpToPx(6.0f).toInt())
                    tvFilter.setText(attr.getName())
                    // A row starts checked when the option's value (not its name) is in the chosen
                    // list taken from the query.
                    cbFilter.setChecked(multiChoiceView.items.contains(attr.value))
                    itemView.setOnClickListener(BindingClickListener(viewBinding, 2))
                    // Check changes go to MultiChoiceCheckedListener, which gets the view and the
                    // option; a tap on the whole row goes to BindingClickListener with the row
                    // binding.
                    cbFilter.setOnCheckedChangeListener(MultiChoiceCheckedListener(multiChoiceView, attr))
                }

                filtersView.setFullHeight(true)

            } else if (type == FilterAttributeModel.FilterType.SINGLE_CHOICE.getType()) {
                singleChoiceView.visibility = View.VISIBLE

                val query = filtersView.query
                // The stored choice is compared below with each option's display name, so a radio
                // starts checked only if the query holds that name.
                val chosen = query.getSingleChoiceFilter(item.getSlug())
                singleChoiceView.removeAllViews()
                for (attr in item.getItems()) {
                    val radioButton = RadioButton(singleChoiceView.context)
                    radioButton.text = attr.getName()
                    radioButton.buttonDrawable = radioButton.resources.getDrawable(R.drawable.filter_radio_button)
                    radioButton.setPadding(PriceFormatter.dpToPx(8.0f).toInt(), 0, PriceFormatter.dpToPx(8.0f).toInt(), 0)
                    radioButton.setTextColor(radioButton.resources.getColor(R.color.ink_80))
                    radioButton.setTextSize(2,14.0f)
                    radioButton.setTypeface(ResourcesCompat.getFont(radioButton.context, R.font.compat_yekan_regular))
                    radioButton.setOnClickListener(SingleChoiceClickListener(singleChoiceView, attr))
                    singleChoiceView.addView(radioButton)
                    // Checking here does not fire the click listener set above, so opening the
                    // sheet does not change the query.
                    radioButton.setChecked(attr.getName() == chosen)
                    // Margins are set after addView, because the button only gets layout params
                    // from its parent when it is added; read before that, the cast would fail on
                    // null.
                    val marginParams = radioButton.layoutParams as ViewGroup.MarginLayoutParams
                    marginParams.setMargins(0, PriceFormatter.dpToPx(16.0f).toInt(), 0, 0)
                    radioButton.layoutParams = marginParams
                }

                filtersView.setFullHeight(false)

            } else if (type == FilterAttributeModel.FilterType.TOGGLE.getType()) {
                toggleView.visibility = View.VISIBLE

            } else if (type == FilterAttributeModel.FilterType.PRICE.getType()) {
                priceView.visibility = View.VISIBLE
                filterContainer.visibility = View.VISIBLE

                val query = filtersView.query
                // Both limits are read from the query, which holds -1 when no limit is set
                // (clearFilter writes -1 to both).
                val priceFrom = query.getPriceFrom()

                val query2 = filtersView.query
                val priceTo = query2.priceTo

                // -1 means no limit; the range then defaults to index 0 at the bottom and 471 (past
                // the top of the scale) at the top.
                val minIndex = if (priceFrom == -1L) 0 else PriceLimitView.priceToIndex(priceFrom)
                val maxIndex = if (priceTo == -1L) 471 else PriceLimitView.priceToIndex(priceTo)

                // The slider is placed from the indexes worked out above, so a query with no price
                // limits shows the full range.
                priceView.setCurrentValues(minIndex, maxIndex)

                filtersView.setFullHeight(false)
                val priceFromBinding = priceView.findViewById<EditText>(R.id.price_from)
                priceFromBinding.setPadding(priceFromBinding.paddingLeft, priceFromBinding.paddingTop, priceFromBinding.paddingRight, priceFromBinding.paddingBottom)

                val priceToBinding = priceView.findViewById<EditText>(R.id.price_to)
                priceToBinding.setPadding(priceToBinding.paddingLeft, priceToBinding.paddingTop, priceToBinding.paddingRight, priceToBinding.paddingBottom)

            } else if (type == FilterAttributeModel.FilterType.DROP_DOWN.getType()) {
                dropDownContainer.visibility = View.VISIBLE
                dropDownContainer.removeAllViews()

                // One tappable text row per option; the option value is kept in the tag, and a
                // DropDownClickListener gets the sheet and the filter slug.
                for (attr in item.getItems()) {
                    val value = attr.value
                    val name = attr.getName()
                    val slug = item.getSlug()
                    val rootView = LayoutInflater.from(filtersView.context).inflate(R.layout.text_option, null, false)
                            ?: throw NullPointerException("rootView")
                    val optionView = rootView as TextView
                    optionView.text = name
                    optionView.setOnClickListener(DropDownClickListener(filtersView, slug))
                    optionView.tag = value
                    val query = filtersView.query
                    // The option that matches the value stored under this slug in the query's
                    // drop-down map is drawn in the accent colour.
                    if (query.getDropDownFilters()[item.getSlug()] == attr.value) {
                        optionView.setTextColor(Color.parseColor("#d73948"))
                    }
                    // Each option is also added to the sheet's selectedValues list.
                    filtersView.selectedValues.add(optionView)
                    dropDownContainer.addView(optionView)
                }

                filtersView.setFullHeight(false)

            } else if (type == FilterAttributeModel.FilterType.CATEGORY.getType()) {
                // A fresh CategoryView is built on each opening and stored on the sheet, which
                // then holds the current one.
                val categoryView = CategoryView(filtersView.context)
                filtersView.categoryView = categoryView
                categoryScroll.removeAllViews()
                categoryScroll.addView(categoryView)
                categoryScroll.visibility = View.VISIBLE
                filterContainer.visibility = View.VISIBLE

                filtersView.setFullHeight(true)

            }


            //3- change filter bot sheet state
            val zoom = lastSelectedSlug == item.getSlug()

            // Any state other than 3 moves the sheet to 3. In state 3, a repeated tap on the same
            // button moves it to 5, while a tap on another button only swaps the editor and keeps
            // state 3.
            if (sheetBehavior.state != 3) {
                sheetBehavior.C(3)
            } else  if (sheetBehavior.state == 3){
                if(zoom) sheetBehavior.C(5)
            }
        }
        // Updated for toggles too, so a toggle tap between two taps on one sheet filter stops the
        // second from counting as a repeat.
        lastSelectedSlug = item.getSlug()
    }


    /**
     * Resets the part of the query that belongs to the item's type, then reports the query. Types
     * with no branch here, such as toggles, change nothing but still notify the listener.
     */
    fun clearFilter(item: FilterAttributeModel) {
        val type = item.getType()

        if (type == FilterAttributeModel.FilterType.MULTIPLE_CHOICE.getType()) {
            val query = this.query!!
            query.removeMultipleChoiceFilter(item.getSlug())

        } else if (type == FilterAttributeModel.FilterType.SINGLE_CHOICE.getType()) {
            val query = this.query!!
            query.removeSingleChoiceFilter(item.getSlug())

        } else if (type == FilterAttributeModel.FilterType.PRICE.getType()) {
            val query = this.query!!
            // -1 marks an unset limit, the same value selectFilter reads to show the full price
            // range.
            query.priceFrom = -1L
            val query2 = this.query!!
            query2.priceTo = -1L

        } else if (type == FilterAttributeModel.FilterType.SORT.getType()) {
            val query = this.query!!
            // Sort is reset to "popularity", not removed; setFilters treats that order as no
            // active sort.
            query.withOrder("popularity")

        } else if (type == FilterAttributeModel.FilterType.CATEGORY.getType()) {
            val query = this.query!!
            query.withCategory(null)

        } else if (type == FilterAttributeModel.FilterType.BRAND.getType()) {
            val query = this.query!!
            // Brand id 0 is what this view writes to clear the brand.
            query.withBrandId(0)

        } else if (type == FilterAttributeModel.FilterType.DROP_DOWN.getType()) {
            val query = this.query!!
            query.getDropDownFilters().remove(item.getSlug())
        }
        val query = this.query
        // This null check only matters for types with no branch above, since each branch already
        // throws on a null query.
        if (query != null) {
            val listener = this.listener
            listener?.onQueryChanged(query)
        }
    }


    /**
     * Stores both lists, then rebuilds the buttons only when the query and both lists are
     * non-null; otherwise the lists are kept and the buttons stay as they were.
     */
    fun setFilters(primary: ArrayList<FilterAttributeModel>?, secondary: ArrayList<FilterAttributeModel>?) {
        this.primaryFilters = primary
        this.secondaryFilters = secondary
        if (this.query != null && this.primaryFilters != null && this.secondaryFilters != null) {
            this.visibleFilters.clear()
            if (this.primaryFilters != null) {
                for (primaryFilter in primaryFilters!!) {
                    // Type "query" is never shown as a button; type "category" is shown only while
                    // showCategory is true. Primary filters come before secondary ones.
                    if (primaryFilter.getType() != "query" && (primaryFilter.getType() != "category" || showCategory)) {
                        visibleFilters.add(primaryFilter)
                    }
                }
            }

            if (this.secondaryFilters != null) {
                for (secondaryFilter in secondaryFilters!!) {
                    if (secondaryFilter.getType() != "query" && (secondaryFilter.getType() != "category" || showCategory)) {
                        visibleFilters.add(secondaryFilter)
                    }
                }
            }


            val visibleFiltersWithQueryValues = visibleFilters
            val withQueryValue = ArrayList<FilterAttributeModel>()
            val withoutQueryValue = ArrayList<FilterAttributeModel>()

            val orderedFilters = ArrayList<FilterAttributeModel>()
            val queryMap = query?.getParamsAsMap()

            // Filters with a value in the query are moved to the front, keeping their order; the
            // rest follow. For example with filters [brand, sort, color] and query params {color:
            // red, sort: popularity}, the order becomes [color, brand, sort], since sort at
            // "popularity" counts as unset.
            for (attribute in visibleFiltersWithQueryValues) {
                val queryValue = queryMap?.get(attribute.getSlug())

                if (queryValue != null) {
                    if (attribute.getSlug() == "sort" && queryValue == "popularity") {
                        withoutQueryValue.add(attribute)
                    } else {
                        withQueryValue.add(attribute)
                    }
                } else {
                    // The price filter has no value under its own slug, so it counts as set when
                    // either "price__lt" or "price__gt" is in the query params.
                    if (!(attribute.getSlug() != "price" || (queryMap?.get("price__lt") == null && queryMap?.get("price__gt") == null))) {
                        withQueryValue.add(attribute)
                        continue
                    }
                    withoutQueryValue.add(attribute)
                }
            }

            orderedFilters.addAll(withQueryValue)
            orderedFilters.addAll(withoutQueryValue)

            visibleFilters = orderedFilters
            // The adapter gets the same query instance and this view, so each button works on the
            // shared query.
            binding.buttonsRecycler.setAdapter(FilterAdapter(orderedFilters, query!!, this))
        }
    }

    /**
     * Keeps the same listener on this view and on the sheet, so query changes from either one
     * reach the same object.
     */
    fun setListener(listener: FilterButtonsView.FilterChangeListener?) {
        this.listener = listener
        binding.bottomSheet.refineListener = listener
    }

    fun setManager(manager: FragmentManager) {

    }

    fun getBottomSheetBehavior(): BottomSheetBehavior<*> = sheetBehavior

    /**
     * Applies the visibility to both the button recycler and this view.
     */
    fun setVisibile(visibility: Int) {
        binding.buttonsRecycler.setVisibility(visibility)
        this.setVisibility(visibility)
    }

    interface FilterChangeListener {
        fun onQueryChanged(query: SearchQuery)
    }

    companion object {
        /**
         * Passed as the third argument of the RelativeLayout constructor above.
         */
        const val ZERO = 0
    }
}
