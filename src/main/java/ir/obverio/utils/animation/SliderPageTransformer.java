/*
 * Scales and fades each ViewPager page by its offset from the centre, and hides pages more than
 * one page away.
 */
package ir.obverio.utils.animation;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Gallery page change: the leaving page fades and shrinks a little while the next slides in. */
public class SliderPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
            return;
        }
        // At position 0.5 the scale is 1 - 0.5 × 0.15 = 0.925 and alpha is 0.75; at ±1 they reach
        // 0.85 and 0.5.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1 - Math.abs(position) * 0.5f);
    }
}
