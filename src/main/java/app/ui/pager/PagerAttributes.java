/*
 * Static ViewPager2 helpers: one records styleable attribute data on the pager for view
 * inspection, with zero default style attribute and resource; the other returns the ordinal of
 * BlendMode.LIGHTEN. Both APIs exist only from Android API 29.
 */
package app.ui.pager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.util.AttributeSet;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerAttributes {
    public static void saveStyleableAttributes(
            ViewPager2 vp,
            Context context,
            int[] attrs,
            AttributeSet attrSet,
            TypedArray ta
    ) {
        vp.saveAttributeDataForStyleable(context, attrs, attrSet, ta, 0, 0);
    }

    public static int blendModeOrdinal() {
        return BlendMode.LIGHTEN.ordinal();
    }
}
