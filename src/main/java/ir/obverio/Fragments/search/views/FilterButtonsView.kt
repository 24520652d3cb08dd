/*
 * Shows a strip of filter buttons with an optional search box, and builds and shows a shared
 * filter dialog for a tapped filter button. bindQuery has to run first, because setAttributes and
 * the click handler only act once a query is bound, and each bindQuery drops the cached dialog.
 * setAttributes turns the attribute list into ordered button titles and installs a
 * FilterButtonsAdapter that is given this view. The click handler hides every dialog section, then
 * reveals the section picked by the button's title tag or by its attribute. hide and show slide
 * the whole view up or back through translationY, and the visible flag guards them.
 */
package ir.obverio.Fragments.search.views

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Interpolator
import android.widget.RelativeLayout
import android.widget.TextView

import app.common.databinding.ViewFilterButtonsBinding
import app.common.ui.search.filter.CategoryFilterView
import app.common.ui.search.filter.FilterButton
import app.common.ui.search.filter.FilterButtonsAdapter
import app.common.ui.search.filter.FilterDialog
import app.common.util.DisplayUtils

import h.m.a.b0

import ir.obverio.Fragments.search.query.views.SearchView
import ir.obverio.R
import ir.obverio.models.FilterAttributeModel
import ir.obverio.models.SearchQuery

/**
 * Implements OnSearchClickedListener so that bindQuery can register this view as the embedded
 * search box's submit handler.
 */
class FilterButtonsView : RelativeLayout, SearchView.OnSearchClickedListener {
    /**
     * Copied into a dialog only when that dialog is created, and picks the hide offset of 48 or 64
     * dp; it stays true until bindQuery sets it.
     */
    private var isCompact = true

    /**
     * The titles are rebuilt only when a query is bound; otherwise only the list is stored.
     * Attributes of type brand, multiple_choice and single_choice add their titles in list order,
     * and other types add nothing. For example, [brand "Brand", "range" "Size"] with a category
     * already set gives ["Brand", order, price, available].
     */
    fun setAttributes(attributeList: ArrayList<FilterAttributeModel>) {
        attributes = attributeList
        query?.let { sq ->
            val filterTitles = this.filterTitles
            // Cleared in place so that repeated calls do not stack duplicate titles.
            filterTitles.clear()
            attributes?.takeIf {
                it.size > 0
            }?.let {
                for (attr in it) {
                    if (attr.type == "brand")
                        filterTitles.add(attr.title)
                    else if (attr.type == "multiple_choice")
                        filterTitles.add(attr.title)
                    else if (attr.type == "single_choice")
                        filterTitles.add(attr.title)
                }
            }
            // The category button is offered only while the query has no category yet.
            if (sq.category == null)
                filterTitles.add(resources.getString(R.string.category))
            filterTitles.add(resources.getString(R.string.order_title))
            filterTitles.add(resources.getString(R.string.price))
            filterTitles.add(resources.getString(R.string.available_filter_title))
            // A fresh adapter is created on every call.
            binding.buttonsRecycler.adapter = FilterButtonsAdapter(this)
        }
    }

    var query: SearchQuery? = null
        private set
    private var attributes: ArrayList<FilterAttributeModel>? = null

    fun setManager(manager: b0){
    }
    private var filterDialog: FilterDialog? = null
    private var filterListener: FilterButtonsView.FilterListener? = null
    private val filterTitles = ArrayList<String>()
    private var voiceClickListener: View.OnClickListener? = null

    /**
     * Requires bindQuery and setListener to have run first, because both query and filterListener
     * are dereferenced with !!.
     */
    override fun onSearchSubmitted(text: String) {
        query!!.searchString = text
        filterListener!!.onSearchRequested()
    }

    /**
     * onSearchRequested follows a submitted search text, and onFilterShown follows each time the
     * filter dialog is shown.
     */
    interface FilterListener {
        fun onSearchRequested()
        fun onFilterShown()

    }

    /**
     * Property initializers run before the constructor body, so the constructor can already use
     * this binding.
     */
    val binding: ViewFilterButtonsBinding = ViewFilterButtonsBinding.inflate(LayoutInflater.from(this.context), this)

    private var interpolator: Interpolator = h.n.a.a.b()
    /**
     * True while the view sits at translationY 0, so that hide and show act only on a real change
     * of state.
     */
    private var visible = true
    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // The listener field is read at click time, so a listener set later through
        // setOnVoiceIconClickListener still receives the clicks.
        binding.svSearch.setOnVoiceIconClickListener(OnClickListener {
            voiceClickListener?.onClick(it)
        })
        setBackgroundColor(Color.WHITE)
    }

    /**
     * Overrides nothing, so it relies entirely on the interface's default members.
     */
    private val dialogListener = object : FilterDialog.FilterDialogListener {}

    /**
     * The cast throws ClassCastException for any view that is not a FilterButton, and the button's
     * tag supplies the title used below.
     */
    private val filterClickListener = View.OnClickListener { v ->
        val tv = v as FilterButton

        val filterAttr = tv.filterAttributeModel


        val filterTitle = tv.tag.toString()

        query?.let { sq ->
            if (filterDialog == null) {
                filterDialog = FilterDialog(context,
                        dialogListener,
                        sq,
                        filterAttr)

                filterDialog!!.isCompact = isCompact
            }

            // All seven sections are hidden first, so that only the section matching this tap ends
            // up visible.
            filterDialog!!.run {
                this.filterTitle = filterTitle
                this.binding.titleText.text = String.format(this.context.resources.getString(R.string.choose_something), filterTitle)
                this.binding.brandSelectionView.visibility = View.GONE
                this.binding.availableFilter.visibility = View.GONE
                this.binding.priceFilter.visibility = View.GONE
                this.binding.sortOptionsLayout.visibility = View.GONE
                this.binding.categoryContainer.visibility = View.GONE
                this.binding.multiChoiceFilterView.visibility = View.GONE
                this.binding.singleChoiceFilterView.visibility = View.GONE

                // Compared against localized strings, so an attribute title that matches none of
                // them leaves everything hidden until the attribute block below runs.
                when (filterTitle) {
                    this.context.resources.getString(R.string.brand) -> this.binding.brandSelectionView.visibility = View.VISIBLE

                    this.context.resources.getString(R.string.available_filter_title) -> this.binding.availableFilter.visibility = View.VISIBLE

                    this.context.resources.getString(R.string.price) -> this.binding.priceFilter.visibility = View.VISIBLE

                    // Rebuilt on each open, with one TextView per SORT_OPTIONS key; its tag is the
                    // key, its label comes from the mapped string resource, and the query's
                    // current order is coloured.
                    this.context.resources.getString(R.string.order_title) -> {
                        this.binding.sortOptionsLayout.visibility = View.VISIBLE
                        this.binding.sortOptionsLayout.removeAllViews()
                        val keys = SearchQuery.SORT_OPTIONS.keys
                        for (key in keys) {
                            val tvView = LayoutInflater.from(this.context)
                                    .inflate(R.layout.view_choice_order, null, false)

                            val tw: TextView = tvView as TextView

                            tw.text = this.context.getString(SearchQuery.SORT_OPTIONS[key]!!)
                            tw.setOnClickListener { view -> this.onSortOptionClick(view) }
                            tw.tag = key
                            if (this.query.order != null && this.query.order == key)
                                tw.setTextColor(Color.parseColor("#d73948"))
                            this.sortOptionViews.add(tw)
                            this.binding.sortOptionsLayout.addView(tw)

                        }
                    }
                    // A new CategoryFilterView replaces any previous one in the container each
                    // time the dialog opens.
                    this.context.resources.getString(R.string.category) -> {

                        this.categoryView = CategoryFilterView(this, this.context, true)
                        this.binding.categoryContainer.removeAllViews()
                        this.binding.categoryContainer.addView(this.categoryView)
                        this.binding.categoryContainer.visibility = View.VISIBLE
                    }
                }


            }

            // Brand is detected by slug, while the choice types are detected by type.
            // Multiple-choice values are looked up by title and single-choice values by slug.
            filterDialog?.let { f
                ->


                filterAttr?.let { fa ->
                    if (fa.slug == "brand") {
                        f.binding.brandSection.visibility = View.VISIBLE
                        f.binding.brandSelectionView.visibility = View.VISIBLE
                        f.binding.brandSelectionView.setBrandAttribute(fa)
                    } else if (fa.type == FilterAttributeModel.FilterType.MULTIPLE_CHOICE.type) {
                        f.binding.multiChoiceFilterView.visibility = View.VISIBLE
                        f.binding.multiChoiceFilterView.bindAttribute(
                                fa,
                                f.query.getMultipleChoiceFilter(fa.title)
                        )
                    } else if (fa.type == FilterAttributeModel.FilterType.SINGLE_CHOICE.type) {
                        f.binding.singleChoiceFilterView.visibility = View.VISIBLE
                        f.binding.singleChoiceFilterView.bind(fa, f.query.getSingleChoiceFilter(fa.slug))
                    }
                }
            }

            // The listener is notified only after the dialog has been shown.
            filterDialog?.show()
            filterListener?.onFilterShown()

        }
    }

     /**
      * Applies the same visibility value to both the recycler and this view.
      */
     fun setVisibile(i: Int) {
         binding.buttonsRecycler.visibility = i
         visibility =i

    }

    fun setListener(listener: FilterButtonsView.FilterListener) {
        filterListener = listener
    }

    fun setOnVoiceIconClickListener(listener: View.OnClickListener?) {
        voiceClickListener = listener
    }

    /**
     * Rebinding clears the cached dialog so that the next tap builds one for the new query. A
     * compact bind hides the search box, and nothing here shows it again.
     */
    fun bindQuery(query: SearchQuery, isCompact: Boolean) {
        this.query = query

        this.filterDialog = null

        this.isCompact = isCompact

        if (isCompact) binding.svSearch.visibility = View.GONE

        binding.svSearch.setOnSearchClickedListener(this)
        binding.svSearch.searchBoxSetting = SearchView.SearchBoxSetting.SMALL

        if (query.searchString != null) binding.svSearch.setText(query.searchString)
        if (query.category != null)
            binding.svSearch.hintText = String.format(this.resources.getString(R.string.search_in_category), query.category!!.title)
    }

    /**
     * A negative translationY moves the view up by its own height of 48 dp in compact mode or 64
     * dp otherwise, converted to pixels through DisplayUtils.dpToPx and truncated to an int.
     */
    fun hide(useAnimation: Boolean) {
        if (visible) {
            visible = false
            val height = if (isCompact) 48f else 64f
            if (useAnimation)
                animateTranslation(-DisplayUtils.dpToPx(height).toInt())
            else
                translationY = (-DisplayUtils.dpToPx(height).toInt()).toFloat()
        }
    }

    /**
     * Animates translationY to the target over 300 ms with the shared interpolator.
     */
    private fun animateTranslation(y: Int) {

        this.clearAnimation()

        val anim = ObjectAnimator.ofFloat(this, "translationY", y.toFloat()).setDuration(300)

        anim.interpolator = interpolator

        anim.start()
    }

    /**
     * Returns the view to translationY 0, which undoes hide.
     */
    fun show(useAnimation: Boolean) {
        if (!visible) {
            visible = true
            if (useAnimation)
                animateTranslation(0)
            else
                translationY = 0f
        }
    }

}
