/*
 * Inflates a badge layout holding a city-name text and a close icon, and fails at construction if
 * either child is missing. It styles itself as a horizontal, centred pill with a left margin and
 * side padding taken from one pixel value. A close-icon click is forwarded to onCloseBadgeClicked,
 * and setCity writes the city's name into the badge.
 */
package ir.obverio.Fragments.cityFilter

import bindings.SelectedCityViewBinding
import androidx.viewbinding.ViewBindings
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ir.obverio.R
import ir.obverio.models.City
import t6.PriceFormatter

class SelectedCityView(
        context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    private val binding: SelectedCityViewBinding
    var onCloseBadgeClicked: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_selected_city, this)
        // The NullPointerException message includes the resource name of the missing ID.
        val cityName = ViewBindings.findChildViewById(this, R.id.city_name) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.city_name))
        val close = ViewBindings.findChildViewById(this, R.id.close) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.close))
        binding = SelectedCityViewBinding(this, cityName, close)

        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // One pixel value is reused for the left margin and for the left and right padding, while
        // the vertical padding is ZERO.
        val paddingMargin = PriceFormatter.dpToPx(12f).toInt()
        layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply {
                    leftMargin = paddingMargin
                }
        setPadding(paddingMargin, ZERO, paddingMargin, ZERO)
        setBackgroundResource(R.drawable.background_radius_16_black)
        // The lambda reads onCloseBadgeClicked at click time, so it can be assigned after
        // construction. While it is null, clicks do nothing.
        binding?.close?.setOnClickListener {
            onCloseBadgeClicked?.invoke()
        }
    }

    companion object {
        const val ZERO = 0
    }

    fun setCity(city: City) {
        binding?.cityName?.text = city.name
    }
}
