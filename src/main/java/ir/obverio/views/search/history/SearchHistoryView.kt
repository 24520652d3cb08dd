/*
 * A compound view that shows recent searches in two lists: a horizontal list of product entries
 * and a vertical list of category entries. Tapping the close icon hides it and reveals the delete
 * button. Tapping delete while it is shown notifies the caller's listener, empties and hides both
 * lists, and brings the close icon back. The delete handler ignores taps unless the close icon has
 * revealed the button first, so the two handlers must run in that order.
 */
package ir.obverio.views.search.history

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ir.obverio.R
import ir.obverio.databinding.SearchHistoryViewBinding
import ir.obverio.listeners.ItemClickListener
import ir.obverio.models.SearchBaseProductHistory
import ir.obverio.models.SearchCategoryHistory
import ir.obverio.ui.search.history.BaseProductHistoryAdapter
import ir.obverio.ui.search.history.CategoryHistoryAdapter
import ir.obverio.utils.recyclerView.RtlLinearLM

class SearchHistoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: SearchHistoryViewBinding
    private val baseProductAdapter: BaseProductHistoryAdapter
    private val categoryAdapter: CategoryHistoryAdapter

    private var deleteClickListener: OnClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.search_history_view, this)
        binding = SearchHistoryViewBinding.bind(this)
        // The adapters are created once, here. The click setters below only swap listeners on
        // these adapters, so callers can set listeners any time after construction.
        baseProductAdapter = BaseProductHistoryAdapter(context)
        categoryAdapter = CategoryHistoryAdapter()

        // Gives the view match-parent width and wrap-content height by default.
        super.setLayoutParams(
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ),
        )
        // The transition animates the visibility swaps made by the expand and delete handlers.
        super.setLayoutTransition(LayoutTransition())
        binding.rvBaseProductSearchHistoryContainer.run {
            // Product entries scroll horizontally, while category entries stack vertically.
            layoutManager = RtlLinearLM(context, RecyclerView.HORIZONTAL, false)
            adapter = baseProductAdapter
        }
        binding.rvCategorySearchHistory.run {
            layoutManager = LinearLayoutManager(context)
            adapter = categoryAdapter
        }
        binding.ivClose.setOnClickListener(::onExpandClick)
        binding.btDelete.setOnClickListener(::onDeleteClick)
    }

    val deleteButtonView: View
        get() = binding.btDelete

    /**
     * Only one delete listener is kept, and a later call replaces it. It runs before the lists are
     * cleared.
     */
    fun setOnDeleteClickListener(onClickListener: OnClickListener) {
        this.deleteClickListener = onClickListener
    }

    fun setOnSearchBaseProductHistoryClickListener(listener: ItemClickListener<SearchBaseProductHistory>?) {
        baseProductAdapter.run { clickListener = listener }
    }

    fun setOnSearchCategoryHistoryClickListener(listener: ItemClickListener<SearchCategoryHistory>?) {
        categoryAdapter.run { clickListener = listener }
    }

    /**
     * INVISIBLE hides the close icon but keeps its space, so the layout does not shift while the
     * delete button is shown.
     */
    private fun onExpandClick(view: View) {
        binding.btDelete.visibility = View.VISIBLE
        binding.ivClose.visibility = View.INVISIBLE
    }

    private fun onDeleteClick(view: View) = binding
        .run {
            // Only act while the delete button is shown
            if (btDelete.visibility != View.VISIBLE) return@run
            // The listener runs first, while the adapters still hold their entries and both lists
            // are still visible.
            deleteClickListener?.onClick(view)
            btDelete.visibility = View.GONE
            ivClose.visibility = View.VISIBLE
            // Submitting null empties both adapters. The lists are then hidden, and nothing in
            // this class makes them visible again.
            baseProductAdapter.submitList(null)
            categoryAdapter.submitList(null)
            rvBaseProductSearchHistoryContainer.visibility = View.GONE
            rvCategorySearchHistory.visibility = View.GONE
        }

    companion object {
        private val TAG = SearchHistoryView::class.simpleName
    }
}
