/*
 * Builds a search history panel inside a ConstraintLayout. The init block inflates
 * view_search_history into this view, looks up the required children, and wires two lists, each
 * with its own adapter: a horizontal list of base product history and a vertical list of category
 * history. Callers add behaviour through the setters. Two of them pass item click listeners
 * straight to the adapters, and setOnDeleteClickListener stores a listener that runs after the
 * built-in delete handler. Both adapters exist once construction ends, so the setters may be
 * called at any time afterwards.
 */
package ir.obverio.Fragments.search.query.views.history

import H3.ViewFinder
import V5.LeftIconClickListener
import V5.SearchBaseProductHistoryAdapter
import V5.SearchCategoryHistoryAdapter
import V5.ViewClickListener
import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import i6.SearchHistoryBinding
import ir.obverio.R
import ir.obverio.models.SearchBaseProductHistory
import ir.obverio.models.SearchCategoryHistory
import ir.obverio.utils.recyclerView.RtlLinearLM
import l6.ItemClickListener

class SearchHistoryView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    private val binding: SearchHistoryBinding
    private val baseProductAdapter: SearchBaseProductHistoryAdapter
    private val categoryAdapter: SearchCategoryHistoryAdapter
    /**
     * Optional; while it is null, a delete click only runs the built-in handler set up in init.
     */
    private var onDeleteClickListener: OnClickListener? = null
    val deleteButtonView: View
        get() = binding.btDelete

    fun setOnDeleteClickListener(onClickListener: OnClickListener) {
        onDeleteClickListener = onClickListener
    }

    /**
     * Stores the listener directly on the adapter, so passing null clears it.
     */
    fun setOnSearchBaseProductHistoryClickListener(listener: ItemClickListener<SearchBaseProductHistory>?) {
        baseProductAdapter.onItemClickListener = listener
    }

    fun setOnSearchCategoryHistoryClickListener(listener: ItemClickListener<SearchCategoryHistory>?) {
        categoryAdapter.onItemClickListener = listener
    }

    companion object {
        init {
            SearchHistoryView::class.simpleName
        }
    }

    init {
        // With a non-null root and no attach flag, inflate attaches the layout to this view and
        // returns this view itself, so root here is the SearchHistoryView.
        val root: View = LayoutInflater.from(context).inflate(R.layout.view_search_history, this) // attaches automatically
        // Fails the same way view binding does when a required child view is missing
        fun missingView(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        // Each lookup throws with the resource name if the child is absent, so a layout missing
        // any of these ids fails at construction.
        val deleteBtn = ViewFinder.findChildViewById(this, R.id.bt_delete) as Button? ?: missingView(R.id.bt_delete)
        val closeBtn = ViewFinder.findChildViewById(this, R.id.iv_close) as ImageView? ?: missingView(R.id.iv_close)
        val productRV = ViewFinder.findChildViewById(this, R.id.rv_base_product_search_history_container) as RecyclerView?
                ?: missingView(R.id.rv_base_product_search_history_container)
        val categoryRV = ViewFinder.findChildViewById(this, R.id.rv_category_search_history) as RecyclerView?
                ?: missingView(R.id.rv_category_search_history)
        // Looked up only so that a layout without this title fails early; it is not kept in the
        // binding.
        val tvRecentSearchTitle = ViewFinder.findChildViewById(this, R.id.tv_recent_search_title) as TextView?
                ?: missingView(R.id.tv_recent_search_title)
        binding = SearchHistoryBinding(root, deleteBtn, closeBtn, productRV, categoryRV)
        baseProductAdapter = SearchBaseProductHistoryAdapter(context)
        categoryAdapter = SearchCategoryHistoryAdapter(SearchCategoryHistoryAdapter.Config())
        setLayoutParams(ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // Animates layout changes of this view's direct children.
        val layoutTransition = LayoutTransition()
        setLayoutTransition(layoutTransition)
        productRV.setLayoutManager(RtlLinearLM(context, LinearLayoutManager.HORIZONTAL, false)) // false => normal
        productRV.setAdapter(baseProductAdapter)
        categoryRV.setLayoutManager(
                LinearLayoutManager( // false => normal
                        context, LinearLayoutManager.VERTICAL, false))
        categoryRV.setAdapter(categoryAdapter)
        closeBtn.setOnClickListener(ViewClickListener(this, 0))
        val leftIconClickListener = LeftIconClickListener(this, 0)
        // The built-in handler runs first, then the caller's listener if one is set, and both
        // receive the clicked view.
        deleteBtn.setOnClickListener { v ->
            leftIconClickListener.onClick(v)
            onDeleteClickListener?.onClick(v)
        }
    }
}
