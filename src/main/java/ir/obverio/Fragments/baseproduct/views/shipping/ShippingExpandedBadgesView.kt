/*
 * Renders the detailed shipping panel for one seller's product. The constructor inflates the panel
 * layout as a separate child, checks that its bullet views exist, collects the rest into a
 * ShippingExpandedBadgesBinding and wires the profile link to a click dispatcher. bind hides every
 * section, then shows only those the product's moreInfo supports, adding shipping-type chips
 * through setShippingTypes. Because bind starts from that reset each time, no section shown for an
 * earlier product stays visible unless the new product qualifies for it.
 */
package ir.obverio.Fragments.baseproduct.views.shipping

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import bindings.ShippingExpandedBadgesBinding
import clicks.ClickDispatcher
import com.google.android.flexbox.FlexboxLayout
import dimensions.DimensionUtils
import fonts.FontLoader
import ir.obverio.R
import ir.obverio.models.Product
import views.ViewFinder

class ShippingExpandedBadgesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    public val binding: ShippingExpandedBadgesBinding

    /**
     * Last value passed to bind, kept as given, including null.
     */
    var mProduct : Product ?= null

    init {
        // inflate and add the same root view, then bind to that root
        val root = LayoutInflater.from(context)
            .inflate(R.layout.view_shipping_expanded_badges, this, false)
        // Inflating with attachToRoot false and then calling addView nests the layout root as a
        // single child of this LinearLayout. For that reason every lookup below searches under
        // root rather than this.
        addView(root)

        // the bullets must be present, but they are not kept in the binding
        ViewFinder.findChildView(root, R.id.bullet) as View?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.bullet)}")
        ViewFinder.findChildView(root, R.id.bullet_heavy) as View?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.bullet_heavy)}")

        // create the generated binding from the inflated root
        binding = ShippingExpandedBadgesBinding(
            fbShippingTypesContainer = ViewFinder.findChildView(root, R.id.fbShippingTypesContainer) as FlexboxLayout?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.fbShippingTypesContainer)}"),
            freeShippingDesc = ViewFinder.findChildView(root, R.id.free_shipping_desc) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.free_shipping_desc)}"),
            heavyDesc = ViewFinder.findChildView(root, R.id.heavy_desc) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.heavy_desc)}"),
            heavyItems = ViewFinder.findChildView(root, R.id.heavy_items) as RelativeLayout?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.heavy_items)}"),
            llFreeShipping = ViewFinder.findChildView(root, R.id.llFreeShipping) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.llFreeShipping)}"),
            llInplaceExpand = ViewFinder.findChildView(root, R.id.ll_inplace_expand) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.ll_inplace_expand)}"),
            llSameDayDelivery = ViewFinder.findChildView(root, R.id.llSameDayDelivery) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.llSameDayDelivery)}"),
            llShippingItems = ViewFinder.findChildView(root, R.id.ll_shipping_items) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.ll_shipping_items)}"),
            payOnDeliverDesc = ViewFinder.findChildView(root, R.id.pay_on_deliver_desc) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.pay_on_deliver_desc)}"),
            sameDayDeliverDesc = ViewFinder.findChildView(root, R.id.same_day_deliver_desc) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.same_day_deliver_desc)}"),
            sameDayFreeShippingDesc = ViewFinder.findChildView(root, R.id.same_day_free_shipping_desc) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.same_day_free_shipping_desc)}"),
            sameDeyFreeShipping = ViewFinder.findChildView(root, R.id.same_dey_free_shipping) as RelativeLayout?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.same_dey_free_shipping)}"),
            shippingNotSetDesc = ViewFinder.findChildView(root, R.id.shipping_not_set_desc) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.shipping_not_set_desc)}"),
            shippingProfileLink = ViewFinder.findChildView(root, R.id.shipping_profile_link) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.shipping_profile_link)}")
        )

        // set layout params on this (outer) LinearLayout
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )

        // The dispatcher receives this view and the fixed index 7. The profile link is the only
        // child given a click listener here.
        binding.shippingProfileLink.setOnClickListener(ClickDispatcher(this, 7))
    }

    /**
     * Appends one styled chip per string to fbShippingTypesContainer in list order, with the font
     * loaded once for the whole list. It never clears the container, so callers must call
     * removeAllViews first, as bind does, or chips pile up across binds. An empty list adds
     * nothing.
     */
    private fun setShippingTypes(list: List<String>) {
        val font = FontLoader.loadFont(context, R.font.compat_yekan_regular)
        list.forEach {
            val textView = TextView(context).apply {
                text = it
                // The textSize setter takes scaled pixels, so this is 10sp.
                textSize = 10f
                setTextColor(resources.getColor(R.color.ink_80))
                typeface = font
                setBackgroundResource(R.drawable.background_shipping_item_1dp_gray)
                // Values are converted from dp to pixels: 4dp on the left and right, 0 on top and
                // 2dp at the bottom.
                setPadding(
                    DimensionUtils.dpToPx(4f).toInt(),
                    0,
                    DimensionUtils.dpToPx(4f).toInt(),
                    DimensionUtils.dpToPx(2f).toInt()
                )
            }
            binding.fbShippingTypesContainer.addView(textView)
        }
    }

    /**
     * Shows the parts of the panel that apply to product. Example: moreInfo is present,
     * hasShippingInfo is true and selected_shipping_info is ["same_day_delivery",
     * "payment_on_delivery"]. Then the same-day and pay-on-delivery rows become visible while the
     * same-day free shipping row stays hidden. Shipping types, heavy items and free shipping are
     * then shown by whether their own fields are non-null, independently of that list.
     */
    fun bind(product: Product?) {
        this.mProduct = product
        // Every section is hidden and the chip container emptied before anything is shown again,
        // so visibility and chips from the previous bind are cleared first.
        binding.llSameDayDelivery.isVisible = false
        binding.llFreeShipping.isVisible = false
        binding.llInplaceExpand.isVisible = false
        binding.llShippingItems.isVisible = false
        binding.heavyItems.isVisible = false
        binding.sameDeyFreeShipping.isVisible = false
        binding.shippingNotSetDesc.isVisible = false
        binding.fbShippingTypesContainer.removeAllViews()
        val moreInfo = this.mProduct?.moreInfo
        // A null product and a product without moreInfo both land here and show the same fixed
        // not-set message.
        if (moreInfo == null) {
            binding.shippingNotSetDesc.isVisible = true
            binding.shippingNotSetDesc.text = "اطلاعات جزئی پرداخت و ارسال توسط فروشگاه تکمیل نشده است."
        } else if (!moreInfo.hasShippingInfo()) {
            binding.shippingNotSetDesc.isVisible = true
            binding.shippingNotSetDesc.text = "توضیحات تکمیلی پرداخت و ارسال در پروفایل فروشگاه"
        } else if (moreInfo.selected_shipping_info != null) {
            moreInfo.selected_shipping_info?.forEach {
                // Keys are matched as exact strings. Unknown keys are ignored, and a repeated key
                // just sets the same row again.
                when (it) {
                    "payment_on_delivery" -> {
                        binding.llInplaceExpand.isVisible = true
                        binding.payOnDeliverDesc.text = moreInfo.payment_on_delivery
                    }
                    "same_day_free_shipping" -> {
                        binding.sameDeyFreeShipping.isVisible = true
                        binding.sameDayFreeShippingDesc.text =
                            moreInfo.same_day_free_shipping
                    }
                    "same_day_delivery" -> {
                        binding.llSameDayDelivery.isVisible = true
                        binding.sameDayDeliverDesc.text = moreInfo.same_day_delivery
                    }
                }
            }
            // A non-null but empty shipping_types list still makes this section visible, with no
            // chips in it.
            binding.llShippingItems.isVisible = moreInfo.shipping_types != null
            moreInfo.shipping_types?.let {
                setShippingTypes(
                    it
                )
            }
            // Visibility and text are set separately. When heavy_items is null the row is hidden
            // and its text is set from null, which leaves it empty.
            binding.heavyItems.isVisible = moreInfo.heavy_items != null
            binding.heavyDesc.text = moreInfo.heavy_items
            binding.llFreeShipping.isVisible = moreInfo.free_shipping != null
            binding.freeShippingDesc.text = moreInfo.free_shipping
        }
    }
}
