/*
 * Hosts the shipping section for a BaseProduct and switches it between a compact badge row and the
 * detailed panel. It looks up its three child shipping views and a close icon, and gives each
 * tappable one a ShippingClickListener with its own index. The caller supplies baseProduct and
 * selectedIndex. showExpandedBadges binds the detailed panel to the seller at that index and logs
 * an analytics event, while toggleExpanded flips between the two modes and records the result per
 * index in expandedStates.
 */
package ir.obverio.Fragments.baseproduct.views.shipping

import analytics.AnalyticsLogger
import android.content.Context
import android.util.AttributeSet
import android.util.Pair
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import bindings.ShippingViewBinding
import clicklisteners.ShippingClickListener
import dimensions.DimensionUtils
import ir.obverio.R
import ir.obverio.models.BaseProduct
import java.util.HashMap
import listeners.CityFilterDialogListener
import views.ViewFinder

class ShippingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    val binding: ShippingViewBinding

    var baseProduct: BaseProduct ?= null
    /**
     * Position of the chosen seller within baseProduct. It selects the product to bind, is
     * reported as shop_rank and keys expandedStates. When it is null, binding, logging and state
     * recording are all skipped.
     */
    var selectedIndex: Int ?= null
    /**
     * Changed only by toggleExpanded. Calling showExpandedBadges on its own leaves it false, so
     * the next toggle expands again.
     */
    var expanded: Boolean = false
    /**
     * Maps a seller index to whether its panel is expanded. It is written only when the caller has
     * supplied a map.
     */
    var expandedStates: HashMap<Int, Boolean> ?= null
    var requestCityFilterDialogListener:CityFilterDialogListener ?= null

    init {
        LayoutInflater.from(getContext())
            .inflate(R.layout.view_shipping, this)

        // create the generated binding
        binding = ShippingViewBinding(
            this,
            closeShippingBadges = ViewFinder.findChildView(this, R.id.closeShippingBadges) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.closeShippingBadges)}"),
            shippingBadges = ViewFinder.findChildView(this, R.id.shippingBadges) as ShippingBadgesView?
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.shippingBadges)}"),
            shippingDeliverCityTouchPoint = ViewFinder.findChildView(this, R.id.shippingDeliverCityTouchPoint) as ShippingDeliverCityTouchPointView?
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.shippingDeliverCityTouchPoint)}"),
            shippingExpandedBadges = ViewFinder.findChildView(this, R.id.shippingExpandedBadges) as ShippingExpandedBadgesView?
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.shippingExpandedBadges)}")

        )

        // apply layout params & styles
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        // getDimension already returns pixels, so it is used without dpToPx, like the padding in
        // the badge views.
        val pad = resources.getDimension(R.dimen.padding_4).toInt()
        setPadding(pad, pad, pad, pad)

        // Each tappable child gets a listener carrying this view and a distinct index 0, 1 or 2.
        binding.shippingDeliverCityTouchPoint.setOnClickListener(ShippingClickListener(this,0))
        binding.shippingBadges.setOnClickListener(ShippingClickListener(this,1))
        binding.closeShippingBadges.setOnClickListener(ShippingClickListener(this,2))
    }

    /**
     * Swaps the compact row for the detailed panel and close icon. The panel is rebound only when
     * selectedIndex, baseProduct and the product at that index are all available. Otherwise it
     * keeps whatever content was bound before.
     */
    fun showExpandedBadges() {
        binding.closeShippingBadges.isVisible = true
        binding.shippingExpandedBadges.isVisible = true
        this.selectedIndex?.let {index ->
            baseProduct?.getProduct_info(index)?.let {
                binding.shippingExpandedBadges.bind(
                    product = it
                )
            }
        }
        binding.shippingBadges.isVisible = false
        // Logging is a separate pass and runs only for a non-negative index.
        this.selectedIndex?.let { index ->
            baseProduct?.let {
                if (index >= 0) {
                    val currentProduct = it.getProduct_info(index)!!
                    val rivalsCount = it.products_info!!.size
                    val moreInfo = currentProduct.moreInfo
                    // shop_rank is the raw index and total_seller_count is the size of
                    // products_info. The last three values are true when the matching moreInfo
                    // field is non-null, and false when it is null or moreInfo itself is missing.
                    // Example: index 2 of 5 sellers with only free_shipping set logs shop_rank 2,
                    // total_seller_count 5, free_shipping true and the other two false.
                    AnalyticsLogger.logEvent(
                        "shipping_info_clicked",
                        arrayOf(
                            Pair("shop_city", currentProduct.shop_name2),
                            Pair("shop_rank", index),
                            Pair("shop_name", currentProduct.shop_name),
                            Pair("shop_id", currentProduct.shop_id),
                            Pair("shop_score", currentProduct.scoreInfo.score),
                            Pair("price_text", currentProduct.priceText),
                            Pair("price_text_mode", currentProduct.priceTextMode),
                            Pair("product_random_key", currentProduct.prk),
                            Pair("product_category_name", it.categoryName),
                            Pair("product_category_id", it.obverioCategory),
                            Pair("parent_category_id", it.parentCategory),
                            Pair("base_product_random_key", it.random_key),
                            Pair("total_seller_count", rivalsCount),
                            Pair(
                                "free_shipping",
                                moreInfo?.free_shipping != null
                            ),
                            Pair(
                                "payment_on_delivery",
                                moreInfo?.payment_on_delivery != null
                            ),
                            Pair(
                                "same_day_delivery",
                                moreInfo?.same_day_delivery != null
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Flips between the two modes and records the new state under selectedIndex. Collapsing
     * restores the compact row and hides the close icon and panel. Expanding goes through
     * showExpandedBadges, so each expansion rebinds the panel and logs another analytics event.
     */
    fun toggleExpanded() {
        if (expanded) {
            binding.shippingExpandedBadges.isVisible = false
            binding.shippingBadges.isVisible = true
            binding.closeShippingBadges.isVisible = false
            expanded = !expanded
            selectedIndex?.let { index ->
                expandedStates?.let {
                    it[index] = false
                }
            }
        }
        else {
            showExpandedBadges()
            expanded = !expanded
            selectedIndex?.let { index ->
                expandedStates?.let {
                    it[index] = true
                }
            }
        }
    }
}
