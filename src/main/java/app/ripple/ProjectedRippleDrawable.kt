/*
 * A platform ripple that gets a mask layer only when it is bounded. An unbounded one claims to be
 * projected while its dirty bounds are computed, so the platform measures them as it does for a
 * projected ripple.
 */
package app.ripple

import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import androidx.compose.ui.graphics.Color
import java.lang.reflect.Method

class ProjectedRippleDrawable(val bounded: Boolean) : RippleDrawable(ColorStateList.valueOf(-16777216), null, if (bounded) ColorDrawable(-1) else null) {
    var color: Color? = null
    var radius: Int? = null
    private var isProjected: Boolean = false

    override fun getDirtyBounds(): Rect {
        // Unbounded ripples report themselves as projected only while the dirty bounds are computed
        if (!bounded) {
            isProjected = true
        }
        val dirtyBounds = super.getDirtyBounds()
        // Reset right away so that isProjected reports false outside that computation.
        isProjected = false
        return dirtyBounds
    }

    override fun isProjected(): Boolean {
        return isProjected
    }

    companion object {
        var setRadiusMethod: Method? = null
        var setRadiusMethodLoaded: Boolean = false
    }

    object RadiusSetter {
        /**
         * Calls the platform setter directly with the radius.
         */
        fun setRadius(radiusDrawable: RippleDrawable, radius: Int) {
            radiusDrawable.setRadius(radius)
        }
    }
}
