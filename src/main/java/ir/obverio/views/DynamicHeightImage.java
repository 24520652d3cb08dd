/*
 * An image view whose height follows its measured width, scaled by the height_coeff attribute,
 * which defaults to 3/4.
 */
package ir.obverio.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import imageview.BaseImageView;

import ir.obverio.R;

public class DynamicHeightImage extends BaseImageView {
    public final double aspectRatio;
    public DynamicHeightImage(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.DynamicHeightImage, 0, 0);
        try {
            aspectRatio = a.getFloat(R.styleable.DynamicHeightImage_height_coeff, 3f / 4);
        } finally {
            a.recycle();
        }
    }

    @Override public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the measured width times the configured coefficient.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The parent's height spec is ignored. For example, width 400 gives height 300, and width
        // 401 gives 300.75, truncated to 300.
        setMeasuredDimension(width, (int) (width * aspectRatio));
    }
}
