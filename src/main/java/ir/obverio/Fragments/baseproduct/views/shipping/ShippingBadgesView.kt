/*
 * Builds the compact shipping badge row. The constructor inflates the badge layout directly into
 * this horizontal LinearLayout, looks up each badge child by id and stores them in a
 * ShippingBadgesBinding, so callers can show and fill them without further lookups. Construction
 * fails at once with a NullPointerException naming the resource whenever a required child is
 * absent, so the layout and this list of ids must change together. The view then styles itself
 * with a rounded background, centred content and padding on its sides only.
 */
package ir.obverio.Fragments.baseproduct.views.shipping

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import bindings.ShippingBadgesBinding
import com.google.android.flexbox.FlexboxLayout
import ir.obverio.R
import views.ViewFinder

class ShippingBadgesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    /**
     * Assigned once in init and complete after construction, since any missing child aborts the
     * constructor before this is set.
     */
    val binding: ShippingBadgesBinding

    init {
        // Passing this as the root attaches the inflated children directly to this view, which is
        // why every lookup below searches this rather than a separate root.
        LayoutInflater.from(getContext())
            .inflate(R.layout.view_shipping_badges, this)

        // Each argument repeats one pattern: find by id, cast, and throw with the resource name if
        // the result is null. A view of another type under the same id fails the cast with a
        // ClassCastException instead, because as TextView? is not a safe cast.
        binding = ShippingBadgesBinding(
            this,
            free_shipping_txt = ViewFinder.findChildView(this, R.id.free_shipping_txt) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.free_shipping_txt)}"),
            ivBaselineExpandMore = ViewFinder.findChildView(this, R.id.ivBaselineExpandMore) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.ivBaselineExpandMore)}"),
            llFast = ViewFinder.findChildView(this, R.id.llFast) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.llFast)}"),
            llFree = ViewFinder.findChildView(this, R.id.llFree) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.llFree)}"),
            llInPlace = ViewFinder.findChildView(this, R.id.llInPlace) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.llInPlace)}"),
            pay_on_deliver_txt = ViewFinder.findChildView(this, R.id.pay_on_deliver_txt) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.pay_on_deliver_txt)}"),
            same_day_deliver_txt = ViewFinder.findChildView(this, R.id.same_day_deliver_txt) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.same_day_deliver_txt)}"),
            shippingItems = ViewFinder.findChildView(this, R.id.shippingItems) as FlexboxLayout?
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.shippingItems)}"),
            shippingNotSet = ViewFinder.findChildView(this, R.id.shippingNotSet) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.shippingNotSet)}")
        )

        // apply layout params & styles
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        gravity = Gravity.CENTER
        val padding = resources.getDimension(R.dimen.padding_4).toInt()
        // Top and bottom padding stay zero, so only the left and right edges are inset.
        setPadding(padding, 0, padding, 0)
        background = resources.getDrawable(R.drawable.background_radius_14)
    }
}
