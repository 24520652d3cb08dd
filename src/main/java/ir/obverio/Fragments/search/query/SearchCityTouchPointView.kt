/*
 * Inflates a fixed-height row that must contain an image view and a splitter, and throws
 * NullPointerException naming the ID if either is missing. It then sizes and styles itself and
 * passes the animation drawable and the image view through the g0_2 call chain.
 */
package ir.obverio.Fragments.search.query

import views.ViewFinder
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.g0_2
import ir.obverio.R
import formatting.PriceFormatter

class SearchCityTouchPointView(
        context: Context, attrs: AttributeSet?) :
        LinearLayout(context, attrs, 0) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_search_city_touch_point, this)
        val imvAnimateLocationPlp = ViewFinder.findChildViewById(this, R.id.ivObverioLocationPlpAnimation) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ivObverioLocationPlpAnimation))
        // The splitter is only required to be present in the layout
        ViewFinder.findChildViewById(this, R.id.splitter)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.splitter))
        // The width fills the parent, and the height is the pixel result of dpToPx(40f) with its
        // fraction dropped.
        layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, PriceFormatter.dpToPx(40f).toInt())
        // The background drawable is loaded from a colour resource with no theme.
        background = ResourcesCompat.getDrawable(resources, R.color.white, null)
        gravity = Gravity.START
        layoutDirection = 3
        orientation = VERTICAL
        // The chain receives this view, the animation drawable ID and the image view that was
        // looked up above.
        g0_2.b(this).v(R.drawable.obverio_location_plp_animation).Q(imvAnimateLocationPlp)
    }
}
