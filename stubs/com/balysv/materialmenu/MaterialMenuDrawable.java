/*
 * Stand-in for com.balysv.materialmenu.MaterialMenuDrawable (material-menu, not served by the
 * registry): a 24dp icon drawn with lines in one of four states (burger, arrow, X, check), without
 * the library's morph animation.
 */
package com.balysv.materialmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class MaterialMenuDrawable extends Drawable {

    public enum IconState { BURGER, ARROW, X, CHECK }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private IconState state = IconState.BURGER;

    public MaterialMenuDrawable(Context context, int color) {
        size = Math.round(24 * context.getResources().getDisplayMetrics().density);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(size / 12f);
    }

    public void setIconState(IconState state) {
        this.state = state;
        invalidateSelf();
    }

    public IconState getIconState() {
        return state;
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        float l = getBounds().left, t = getBounds().top;
        float u = Math.min(getBounds().width(), getBounds().height()) / 24f;
        switch (state) {
            case BURGER:
                for (float y : new float[] {6, 12, 18})
                    canvas.drawLine(l + 3 * u, t + y * u, l + 21 * u, t + y * u, paint);
                break;
            case ARROW: // points right: the app's layout is right-to-left
                canvas.drawLine(l + 4 * u, t + 12 * u, l + 20 * u, t + 12 * u, paint);
                canvas.drawLine(l + 20 * u, t + 12 * u, l + 13 * u, t + 5 * u, paint);
                canvas.drawLine(l + 20 * u, t + 12 * u, l + 13 * u, t + 19 * u, paint);
                break;
            case X:
                canvas.drawLine(l + 5 * u, t + 5 * u, l + 19 * u, t + 19 * u, paint);
                canvas.drawLine(l + 19 * u, t + 5 * u, l + 5 * u, t + 19 * u, paint);
                break;
            case CHECK:
                canvas.drawLine(l + 4 * u, t + 13 * u, l + 9 * u, t + 18 * u, paint);
                canvas.drawLine(l + 9 * u, t + 18 * u, l + 20 * u, t + 7 * u, paint);
                break;
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
