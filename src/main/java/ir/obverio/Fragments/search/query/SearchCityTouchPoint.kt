/*
 * Inflates its row layout into itself as a vertical row and throws a NullPointerException naming
 * the resource when the splitter child is missing.
 */
package ir.obverio.Fragments.search.query

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBindings
import b9.DimensionUtils
import ir.obverio.R

class SearchCityTouchPoint(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_search_city_touch_point, this)
        // The inflated layout must contain the splitter view
        val splitter = R.id.splitter
        // The check runs after inflate, so it looks only at the just-inflated children.
        if (ViewBindings.findChildViewById<View>(this, splitter) == null) {
            val resourceName = resources.getResourceName(splitter)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // Fixes full width and a 40dp height, which toInt truncates to whole pixels.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(40f).toInt())
        // Loads a color resource as a drawable, with no theme.
        background = ResourcesCompat.getDrawable(resources, R.color.white, null)
        gravity = Gravity.START
        // With locale direction, START gravity aligns children right in right-to-left locales.
        layoutDirection = View.LAYOUT_DIRECTION_LOCALE
        orientation = VERTICAL
    }
}
