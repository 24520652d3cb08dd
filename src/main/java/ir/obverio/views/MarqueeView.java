/*
 * Scrolls its single child sideways when the child is wider than the view. onLayout measures the
 * overflow, fixes the direction from the text, and starts ScrollRunnable after 500 ms on the
 * shared handler. ScrollRunnable then ticks every 30 ms. It waits, moves one step per tick, and
 * when an end is reached it pauses and jumps back with fullScroll. After two such cycles it stops.
 * A text change clears layoutDone, so the next layout repeats this setup.
 */
package ir.obverio.views;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import ir.obverio.utils.AppUtils;

/**
 * Scrolls its child horizontally back and forth when the child is wider than this view.
 * The child is listened to for text changes and the scroll direction follows the
 * direction of its text.
 */
public class MarqueeView extends HorizontalScrollView implements TextWatcher {

    public View contentView;
    public boolean rightToLeft;
    /**
     * Overflow in pixels: child width plus horizontal padding minus this view's width. For
     * example, a 500 px child with 10 px padding on each side in a 300 px view gives 220.
     */
    public int maxScrollX;
    /**
     * Passed to fullScroll to return to the start of the text. onLayout sets FOCUS_RIGHT for
     * right-to-left text and FOCUS_LEFT otherwise.
     */
    public int scrollDirection = View.FOCUS_RIGHT;
    public int scrollStep = (int) AppUtils.dpToPx(1);

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setSmoothScrollingEnabled(true);
    }

    public final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // A negative step is used for right-to-left text, whose start is at the right edge and
            // whose far end is scrollX 0.
            smoothScrollBy((rightToLeft ? -1 : 1) * scrollStep, 0);
        }
    };
    public final Runnable fullScrollRunnable = () -> fullScroll(scrollDirection);
    /**
     * Shared by onLayout and ScrollRunnable, so removeCallbacks in onLayout can cancel a running
     * marquee before it is restarted.
     */
    public final Handler handler = new Handler();
    public final ScrollRunnable marqueeRunnable = new ScrollRunnable();
    /**
     * Lets the setup in onLayout run once per text change instead of on every layout pass.
     */
    public boolean layoutDone = false;
    /**
     * Applies only when the child fits. The child is then centred instead of aligned to the side
     * that matches its text direction.
     */
    public boolean centerAligned = false;

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The new text may differ in width or direction, so the next onLayout must measure again.
        layoutDone = false;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!layoutDone) {
            contentView = getChildAt(0);
            if (contentView instanceof TextView)
                ((TextView) contentView).addTextChangedListener(this);

            // Resets all counters and cancels any pending tick, so a restart begins with a fresh
            // pause and cycle count.
            marqueeRunnable.scrollSteps = marqueeRunnable.waitCounter = marqueeRunnable.cycles = 0;
            handler.removeCallbacks(marqueeRunnable);
            if (contentView == null)
                return;
            if (contentView instanceof TextView) {
                rightToLeft = AppUtils.isRtl(((TextView) contentView).getText().toString());
                scrollDirection = rightToLeft ? View.FOCUS_RIGHT : View.FOCUS_LEFT;
            }
            maxScrollX = contentView.getWidth() + getPaddingRight() + getPaddingLeft() - getWidth();
            fullScroll(scrollDirection);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            params.gravity = rightToLeft ? Gravity.RIGHT : Gravity.LEFT;
            // Only an overflowing child starts the marquee; a child that fits stays still.
            if (contentView != null && getWidth() < contentView.getWidth() + getPaddingRight() + getPaddingLeft())
                handler.postDelayed(marqueeRunnable, 500);
            else {
                params.gravity = centerAligned ? Gravity.CENTER : params.gravity;
            }
            contentView.setLayoutParams(params);
            layoutDone = true;
        }
    }

    public class ScrollRunnable implements Runnable {

        public int waitCounter = 0;
        public int cycles = 0;
        public int scrollSteps = 0;

        @Override
        public void run() {
            // After two pass-and-return cycles the marquee settles at the start and stops
            // rescheduling itself.
            if (cycles >= 2) {
                fullScroll(scrollDirection);
                return;
            }
            boolean ended = rightToLeft ? (getScrollX() == 0) : (getScrollX() == maxScrollX);
            if (!ended) {
                // The first 51 ticks after a start or reset only count up. At 30 ms per tick this
                // is about 1.5 s before the text moves.
                if (scrollSteps > 50)
                    post(scrollRunnable);
                scrollSteps++;
            } else {
                waitCounter++;
                // At the end, 31 ticks (about 0.9 s) pass before the jump back to the start, which
                // counts one cycle.
                if (waitCounter > 30) {
                    post(fullScrollRunnable);
                    waitCounter = 0;
                    cycles++;
                    scrollSteps = 0;
                }
            }
            // The next tick is scheduled only while AppUtils.isContextValid accepts the context;
            // otherwise ticking ends here.
            if (AppUtils.isContextValid(getContext()))
                handler.postDelayed(marqueeRunnable, 30);

        }
    }
}
