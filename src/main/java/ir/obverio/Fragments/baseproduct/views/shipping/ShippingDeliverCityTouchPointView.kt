/*
 * Builds the tappable prompt for choosing a delivery city. It inflates its layout into itself and
 * requires both the expand icon and the text child, but keeps only the text in its binding. It
 * then styles itself with even padding and a rounded background, and shows a resource string with
 * one fixed character range in bold.
 */
package ir.obverio.Fragments.baseproduct.views.shipping

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import bindings.ShippingDeliverCityTouchPointBinding
import ir.obverio.R
import views.ViewFinder

class ShippingDeliverCityTouchPointView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    val binding: ShippingDeliverCityTouchPointBinding

    init {
        LayoutInflater.from(getContext())
            .inflate(R.layout.view_shipping_deliver_city_touch_point, this)

        // the expand icon must be present, but only the text view is kept in the binding
        val ivExpand = ViewFinder.findChildView(this, R.id.ivBaselineExpandMore) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.ivBaselineExpandMore)}")
        // Kept in a local because the same reference is both stored in the binding and given the
        // styled text at the end of init.
        val touchText = ViewFinder.findChildView(this, R.id.touch_text) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.touch_text)}")

        binding = ShippingDeliverCityTouchPointBinding(
            touchText = touchText
        )

        // apply layout params & styles
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        gravity = Gravity.CENTER
        val padding = resources.getDimension(R.dimen.padding_4).toInt()
        // Unlike the compact badge row, padding here is applied on all four sides.
        setPadding(padding, padding, padding, padding)
        background = resources.getDrawable(R.drawable.background_radius_14)

        // set styled text (from resources)
        val touchPointText = SpannableString(
            resources.getString(R.string.shipping_deliver_city_touch_point)
        )
        // Bolds characters 10 through 23, because the end index 24 is exclusive. The string
        // resource must be at least 24 characters long or setSpan throws, so any change or
        // translation of that string has to keep the phrase meant to be bold at these positions.
        touchPointText.setSpan(
            StyleSpan(Typeface.BOLD),
            10,
            24,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        touchText.text = touchPointText
    }
}
