/*
 * A RelativeLayout that draws a foreground drawable over its children, by default the theme's
 * selectable item background, so the whole layout shows pressed feedback. It keeps its own
 * foreground field and overrides the View foreground methods to use it. Layout and size changes
 * mark the bounds stale, and the next draw recomputes them.
 */
package ir.obverio.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;

import formatting.PriceFormatter;

import ir.obverio.R;

public class ForegroundRelativeLayout  extends RelativeLayout {

    public ForegroundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForegroundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);

        // Makes sure PriceFormatter's static state is initialized
        StyleSpan span = PriceFormatter.styleSpan;
        // Resolves selectableItemBackground from the current theme. The attribute array has one
        // entry, hence index 0, and the TypedArray is recycled once the drawable is read.
        TypedArray typedArray = getContext().obtainStyledAttributes(
                new TypedValue().data, new int[] { R.attr.selectableItemBackground });
        Drawable foreground = typedArray.getDrawable(0);
        typedArray.recycle();

        setForeground(foreground);
    }

    /**
     * selfBounds is the area the foreground may occupy, and overlayBounds receives the result of
     * Gravity.apply. Both are reused on every recompute instead of being allocated during draw.
     */
    public final Rect selfBounds = new Rect();
    public final Rect overlayBounds = new Rect();
    public int foregroundGravity = Gravity.FILL;
    public final boolean constrainToBounds = true;
    public Drawable foreground;
    /**
     * Set by onSizeChanged and onLayout and cleared by draw, so the gravity math runs only after a
     * geometry change.
     */
    public boolean boundsChanged = false;

    @Override
    public final void draw(Canvas canvas) {
        // Drawing after super.draw puts the foreground on top of the background and all children.
        super.draw(canvas);
        if (foreground != null) {
            final Drawable foreground = this.foreground;
            if (boundsChanged) {
                boundsChanged = false;
                final Rect selfBounds = this.selfBounds;
                final Rect overlayBounds = this.overlayBounds;
                final int w = getRight() - getLeft();
                final int h = getBottom() - getTop();
                if (constrainToBounds) {
                    selfBounds.set(0, 0, w, h);
                } else {
                    selfBounds.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
                }
                // With FILL gravity the overlay equals the container; for example, a 300 by 120
                // view gives bounds 0,0,300,120. Other gravities place the drawable at its
                // intrinsic size.
                Gravity.apply(foregroundGravity, foreground.getIntrinsicWidth(), foreground.getIntrinsicHeight(), selfBounds, overlayBounds);
                foreground.setBounds(overlayBounds);
            }
            foreground.draw(canvas);
        }

    }

    /**
     * Passes the touch point on so a ripple starts under the finger.
     */
    @Override
    public final void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (foreground != null) {
            foreground.setHotspot(x, y);
        }
    }

    /**
     * Passes pressed and focused states to a stateful foreground so it can show them.
     */
    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable foreground = this.foreground;
        if (foreground != null && foreground.isStateful()) {
            this.foreground.setState(getDrawableState());
        }
    }

    @Override
    public Drawable getForeground() {
        return foreground;
    }

    @Override
    public int getForegroundGravity() {
        return foregroundGravity;
    }

    @Override
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        Drawable foreground = this.foreground;
        if (foreground != null) {
            foreground.jumpToCurrentState();
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        boundsChanged = changed;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        boundsChanged = true;
    }

    /**
     * Nothing happens when the same drawable is passed again. Otherwise the old drawable is
     * detached and its scheduled callbacks are dropped. The new one gets this view as its callback
     * and receives the current state, then layout and redraw are requested.
     */
    @Override
    public void setForeground(Drawable drawable) {
        final Drawable oldForeground = foreground;
        if (oldForeground != drawable) {
            if (oldForeground != null) {
                oldForeground.setCallback(null);
                unscheduleDrawable(foreground);
            }
            foreground = drawable;
            if (drawable != null) {
                // ViewGroups skip their own drawing by default. Clearing that flag is what makes
                // draw run and paint the foreground, and a null foreground sets it back.
                setWillNotDraw(false);
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    drawable.setState(getDrawableState());
                }
                if (foregroundGravity == Gravity.FILL) {
                    final Rect padding = new Rect();
                    drawable.getPadding(padding);
                }
            } else {
                setWillNotDraw(true);
            }
            requestLayout();
            invalidate();
        }
    }

    @Override
    public void setForegroundGravity(int foregroundGravity) {
        // Only a changed value is stored. For example, CENTER_VERTICAL alone becomes
        // CENTER_VERTICAL|START.
        if (this.foregroundGravity != foregroundGravity) {
            // Default to start/top when no horizontal or vertical gravity is given
            if ((foregroundGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.START;
            }
            if ((foregroundGravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.TOP;
            }
            this.foregroundGravity = foregroundGravity;
            if (foregroundGravity == Gravity.FILL) {
                if (foreground != null) {
                    Rect padding = new Rect();
                    foreground.getPadding(padding);
                }
            }
            requestLayout();
        }
    }

    /**
     * Accepting the foreground here lets its invalidation and animation callbacks reach this view.
     */
    @Override
    public final boolean verifyDrawable(Drawable who) {
        return super.verifyDrawable(who) || (who == this.foreground);
    }
}
