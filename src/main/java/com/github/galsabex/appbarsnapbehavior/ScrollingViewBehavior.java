/*
 * Keeps a view under an AppBarLayout and slides it with nested scrolling, bounded between
 * headerBottom and headerBottom minus the bar's total scroll range. Its position is stored in
 * pendingOffset, relative to headerBottom, so each layout can restore it. Layout sets appBarLayout
 * and headerBottom, which the scroll handler then reads, so layout must come first.
 */
package com.github.galsabex.appbarsnapbehavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.WeakReference;

public class ScrollingViewBehavior extends CoordinatorLayout.c<View> {

    /**
     * The weak ref of dependent view.
     */
    public WeakReference<View> dependentRef;

    /**
     * The app bar that depends by the scrolling view.
     */
    public AppBarLayout appBarLayout = null;

    /**
     * The pre-set offset of dependent view
     */
    public Integer pendingOffset = null;

    /**
     * The y-axis value of app bar bottom
     */
    public int headerBottom = 0;

    public ScrollingViewBehavior() {

    }

    public ScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Depends on any AppBarLayout sibling.
     */
    @Override
    public boolean a(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean a(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.b(child, layoutDirection);

        // The first entry of the list from parent.a must be an AppBarLayout.
        appBarLayout = (AppBarLayout) parent.a(child).get(0);
        // Computed before any offset is reapplied, from the laid-out top plus the bar's height.
        headerBottom = child.getTop() + appBarLayout.getHeight();

        // re-measure the height of scrolling view
        int childMeasuredHeight = (child.getMeasuredHeight() - appBarLayout.getHeight()) +
                appBarLayout.getTotalScrollRange();
        // Example: measured height 800, bar height 200 and range 150 give 750, so the view grows
        // by the distance it can slide up.
        child.measure(View.MeasureSpec.makeMeasureSpec(
                child.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(childMeasuredHeight, View.MeasureSpec.EXACTLY));

        child.layout(child.getLeft(), child.getTop(), child.getRight(), child.getTop() + childMeasuredHeight);

        // An offset of 0 puts the top at headerBottom.
        if (pendingOffset != null) {
            setViewOffset(child, pendingOffset);
        } else {
            setViewOffset(child, 0);
        }

        // a scrolling view must not higher than the height of app bar
        if (child.getTop() >= headerBottom) {
            setViewOffset(child, 0);
        }

        // clamp to the fully collapsed position of the app bar
        if (child.getTop() <= headerBottom - appBarLayout.getTotalScrollRange()) {
            // Example: headerBottom 200 and range 150 make 50 the lowest top, so a top at 40 is
            // reset to 50.
            setViewOffset(child, -appBarLayout.getTotalScrollRange());
        }

        dependentRef = new WeakReference<>(child);

        return true;
    }


    @Override
    public void a(CoordinatorLayout parent, View child, View target, int dx, int dy, int[] consumed) {
        // Acts only while the view can still move in dy's direction. Otherwise consumed is left
        // untouched.
        if (dy > 0 && child.getTop() > headerBottom - appBarLayout.getTotalScrollRange()
                || dy < 0 && child.getTop() < headerBottom) {

            int offset = child.getTop() - dy;
            offset = offset >= headerBottom ? headerBottom : offset;
            offset = offset < headerBottom - appBarLayout.getTotalScrollRange() ?
                    headerBottom - appBarLayout.getTotalScrollRange() : offset;

            // Example: top 200 and dy 30 move the view -30, so 30 is reported consumed.
            offset = setViewOffset(child, offset - headerBottom);

            consumed[1] = -offset;
        }
    }

    /**
     * Sets the top to headerBottom plus offset, stores offset for the next layout, and returns the
     * new top minus the old.
     */
    public final int setViewOffset(View v, int offset) {
        int curTop = v.getTop();
        int disOffset = (headerBottom + offset) - curTop;
        v.offsetTopAndBottom(disOffset);

        pendingOffset = offset;

        return disOffset;
    }

    @Override
    public boolean b(CoordinatorLayout parent, View child, View target) {
        return false;
    }

    /**
     * Accepts every nested scroll, whatever its axes.
     */
    @Override
    public boolean a(CoordinatorLayout parent, View child, View directTargetChild, View target, int nestedScrollAxes) {
        return true;
    }
}
