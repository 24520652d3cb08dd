/*
 * Shows a SearchQuery's filter badges in a horizontal RecyclerView inside this LinearLayout, and
 * slides the whole bar vertically. setSearchQuery builds a new adapter whose item count comes from
 * the query's badge list. Each bound FilterBadgeView gets the query, its badge type and text, and
 * the listener stored here. That listener is read at bind time, so it should be set before rows
 * are bound. The badgesShown flag makes hide and show act only on a state change, and both share
 * one translationY animation.
 */
package ir.obverio.Fragments.search.views.searchFilters

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import ir.obverio.R
import ir.obverio.models.SearchQuery
import ir.obverio.utils.recyclerView.RtlLinearLM
import j9.FilterBadgesBinding
import t9.PriceFormatter
import w9.FilterBadgeViewHolder
import x0.AnimationInterpolator
import y8.FilterBadgeView

class FilterBadges(
    context: Context,
    attrs: AttributeSet?
) :
    LinearLayout(context, attrs, 0) {

    private val binding: FilterBadgesBinding
    var queryChangedListener: FilterBadgeView.QueryChangedListener? = null
    var badgesShown = true
    init {
        // Inflated without attaching so the root view is added exactly once here and then bound.
        val v = LayoutInflater.from(context).inflate(R.layout.filter_badges, this, false)
        addView(v)
        binding = FilterBadgesBinding.bind(v)

    }

    fun setIsFromSearchFragment(f:Boolean){

    }
    fun setSearchQuery(searchQuery: SearchQuery) {
        binding.recyclerView.adapter = FilterBadgeAdapter(searchQuery)
        binding.recyclerView.layoutManager = RtlLinearLM().apply { orientation = RecyclerView.HORIZONTAL }
    }

    inner class FilterBadgeAdapter(private val query: SearchQuery) :
        RecyclerView.Adapter<FilterBadgeViewHolder>() {
        /**
         * Computed once for the item count; a null list yields zero rows.
         */
        val filterBadges = query.getFilterBadges(context)

        override fun getItemViewType(position: Int): Int = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterBadgeViewHolder {
            val view = FilterBadgeView(parent.context)
            return FilterBadgeViewHolder(view)
        }

        override fun onBindViewHolder(holder: FilterBadgeViewHolder, position: Int) {


            // Only the top and end margins are set, so badges are spaced from each other and from
            // the bar's top edge.
            val margin = PriceFormatter.dpToPx(8.0f).toInt()

            val layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = 0
                topMargin = margin
                bottomMargin = 0
                marginEnd = margin
            }
            (holder.itemView as FilterBadgeView).apply {
                this.layoutParams = layoutParams
                // Inside apply, query from here on refers to the badge view's own property set on
                // this line.
                query = this@FilterBadgeAdapter.query
                type = query.getFilterBadges(context)[position].type
                binding.textView.text = query.getFilterBadges(context)[position].value
                this@FilterBadges.queryChangedListener?.let { setonQueryChangedListener(it) }
            }

        }

        override fun getItemCount(): Int = filterBadges?.size ?: 0

    }

    fun setonQueryChangedListener(listener: FilterBadgeView.QueryChangedListener?) {
        queryChangedListener = listener
    }

    // Slides the badge bar up out of view.
    fun hide() {
        if(badgesShown){
            badgesShown = false
            // The negative value of 64 dp moves the bar up by that amount.
            val t = -PriceFormatter.dpToPx(64.0f).toInt()
            animateTranslation(t)
        }
    }

    fun animateTranslation(translateY: Int){
        clearAnimation()
        val interpolator = AnimationInterpolator()
        // With one value, the animation starts from the current translationY, so reversing
        // mid-slide continues from wherever the bar is.
        ObjectAnimator.ofFloat(this, "translationY", translateY.toFloat()).apply {
            duration = 300
            setInterpolator(interpolator)
            start()
        }
    }

    // Slides the badge bar back to its resting position.
    fun show() {
        if(!badgesShown){
            badgesShown = true
            animateTranslation(0)
        }
    }
}
