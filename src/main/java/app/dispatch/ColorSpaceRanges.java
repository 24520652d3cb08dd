/*
 * Returns the lowest value that component 0 of the given color space can take.
 */
package app.dispatch;

import android.graphics.ColorSpace;

public final class ColorSpaceRanges {

    public static float getColorSpaceMin(ColorSpace colorSpace) {
        return colorSpace.getMinValue(0);
    }
}
