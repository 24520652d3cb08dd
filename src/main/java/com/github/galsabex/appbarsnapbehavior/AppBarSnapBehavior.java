/*
 * Drives an AppBarLayout inside a CoordinatorLayout by moving its top directly, always between
 * baseTop and baseTop minus its total scroll range. Layout records baseTop and reapplies the last
 * targetOffset. Scroll deltas pass through clampAndOffset into applyTopOffset, which moves the
 * view and calls the app bar's own offset listeners, read by reflection. Each nonzero move is kept
 * in consumedScroll, and c uses its sign to have animateOffsetTo snap the bar fully open or fully
 * collapsed.
 */
package com.github.galsabex.appbarsnapbehavior;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;

import l.i.i.u_2;

import appbar.snap.internal.support.CustomAppBarLayout;
import appbar.snap.internal.support.OffsetUpdateListener;
import appbar.snap.internal.support.SnapAnimatorListener;

public class AppBarSnapBehavior extends CoordinatorLayout.c {

    /**
     * The weak ref of app bar.
     */
    public WeakReference<AppBarLayout> layoutRef;

    /**
     * The animation that snap the app bar.
     */
    public ValueAnimator animator;

    /**
     * The behavior of dependent scrolling view.
     */
    public ScrollingViewBehavior scrollingBehavior = null;

    /**
     * Last nonzero distance the bar moved. Positive means its top moved down and negative means
     * up; c reads only the sign.
     */
    public int consumedScroll = 0;
    /**
     * Last top requested through applyTopOffset, in parent coordinates. It is null until the first
     * layout, and later layouts reapply it after clamping.
     */
    public Integer targetOffset = null;
    /**
     * Handle to the app bar's private mListeners field, looked up once.
     */
    public Field listenersField = null;
    public List<AppBarLayout.c> offsetListeners;

    /**
     * Laid-out top of the app bar, which is its fully expanded position.
     */
    public int baseTop = 0;

    /*-- listener --*/
    /**
     * The listener that update app bar offset.
     */
    public ValueAnimator.AnimatorUpdateListener updateListener;

    /**
     * The listener that release the scrolling view from dependency after "snap" an
     * app bar.
     */
    public AnimatorListenerAdapter snapListener;
    /*-- end of listener --*/

    public AppBarSnapBehavior() {
    }

    public AppBarSnapBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean a(CoordinatorLayout parent, View child, int layoutDirection) {
        AppBarLayout appBar = (AppBarLayout) child;
        parent.b(appBar, layoutDirection);

        baseTop = appBar.getTop();

        // re-apply the saved offset, clamped to the scroll range of the app bar
        if (targetOffset != null) {
            // Example: with baseTop 0 and a total scroll range of 150, a saved -200 clamps to -150
            // and 40 clamps to 0.
            if (targetOffset >= baseTop)
                targetOffset = baseTop;
            if (targetOffset <= baseTop - appBar.getTotalScrollRange())
                targetOffset = baseTop - appBar.getTotalScrollRange();
            applyTopOffset(appBar, targetOffset);
        } else {
            // First layout: the laid-out top becomes the target, so later comparisons have a
            // value.
            targetOffset = appBar.getTop();
        }

        if (listenersField == null) {
            try {
                Class<? extends AppBarLayout> clazz;
                // For a CustomAppBarLayout the field is looked up on its superclass, since
                // getDeclaredField does not search inherited fields.
                if (appBar instanceof CustomAppBarLayout)
                    clazz = (Class<? extends AppBarLayout>) appBar.getClass().getSuperclass();
                else
                    clazz = appBar.getClass();

                listenersField = clazz.getDeclaredField("mListeners");
                listenersField.setAccessible(true);
                offsetListeners = (List<AppBarLayout.c>) listenersField.get(appBar);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        layoutRef = new WeakReference<>(appBar);

        return true;
    }

    /**
     * Moves the bar so its top equals offset and returns the distance moved. Example: top -20 and
     * offset -80 returns -60. targetOffset is updated even when the distance is zero.
     */
    public final int applyTopOffset(AppBarLayout abl, int offset) {
        int curTop = abl.getTop();
        int distance = offset - curTop;
        targetOffset = offset;

        if (distance != 0) {
            abl.offsetTopAndBottom(distance);

            if (Build.VERSION.SDK_INT < 23) {
                // nudge the translation back and forth on older platforms
                float y = u_2.u(abl);
                abl.setTranslationY(y + 1);
                abl.setTranslationY(y);

                // The parent gets the same one-pixel round trip, but only when it is a View, so
                // both translations end where they began.
                ViewParent parent = abl.getParent();
                if (parent instanceof View) {
                    View parentView = ((View) parent);
                    y = parentView.getTranslationY();

                    parentView.setTranslationY(y + 1);
                    parentView.setTranslationY(y);
                }
            }

            // call the offset changed listener
            if (offsetListeners != null) {
                // Listeners get the offset relative to baseTop: 0 when fully expanded, down to
                // minus the total scroll range when collapsed.
                int appBarOffset = abl.getTop() - baseTop;
                // The size is read once, and null entries are skipped.
                for (int i = 0, len = offsetListeners.size(); i < len; i++) {
                    AppBarLayout.c listener = offsetListeners.get(i);
                    if (listener != null) {
                        listener.a(abl, appBarOffset);
                    }
                }
            }
        }

        return distance;
    }

    @Override
    public boolean a(CoordinatorLayout coordinatorLayout, View appbar, View
            target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean a(CoordinatorLayout parent, View child, View dependency, float velocityX, float velocityY, boolean consumed) {

        AppBarLayout appBar = (AppBarLayout) child;

        return false;
    }

    /**
     * Moves the bar before the inner view scrolls and reports minus the move as consumed. Example:
     * top 0 and dy 30 move the bar -30, so consumed[1] is 30.
     */
    @Override
    public void a(CoordinatorLayout parent, View child, View target, int dx, int dy, int[] consumed) {
        int scrolled = clampAndOffset((AppBarLayout) child, dy);

        // A zero move, as when the bar is at a limit, keeps the previous direction.
        if (scrolled != 0)
            consumedScroll = scrolled;

        consumed[1] = -scrolled;
    }

    @Override
    public void a(CoordinatorLayout parent, View child, View target,
                  int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Moves the bar by consumed plus unconsumed dy but reports nothing. Only consumedScroll
        // records the result.
        int scrolled = clampAndOffset((AppBarLayout) child, dyConsumed + dyUnconsumed);

        if (scrolled != 0)
            consumedScroll = scrolled;
    }

    /**
     * Example: baseTop 0, range 150, top -100 and dy 80 give -180. That clamps to -150, so
     * applyTopOffset returns -50.
     */
    public final int clampAndOffset(AppBarLayout abl, int dy) {
        int offset = abl.getTop() - dy;
        offset = offset >= baseTop ? baseTop : offset; // clamp top
        offset = offset <= baseTop - abl.getTotalScrollRange() ? baseTop - abl.getTotalScrollRange() : offset;

        return applyTopOffset(abl, offset);
    }

    @Override
    public boolean a(CoordinatorLayout parent, View child, View directTargetChild, View target, int nestedScrollAxes) {

        return true;
    }

    /**
     * Positive consumedScroll opens the bar fully. Negative looks for a ScrollingViewBehavior and
     * collapses the bar unless that view lies below the threshold. Zero leaves the bar as it is.
     */
    @Override
    public void c(CoordinatorLayout parent, View child, View dependency) {
        AppBarLayout appBar = (AppBarLayout) child;

        if (consumedScroll > 0) { // scroll down && ended
            animateOffsetTo(appBar, baseTop, false, 200);
        } else if (consumedScroll < 0) { // scroll up && ended

            View scrollingView = null;
            View v = dependency;

            /**
             * travel back the parent view for retrieving its behavior
             */
            while (v != null && v != parent) {
                // Walks up from dependency to the coordinator and takes the first view whose
                // layout params' a field holds a ScrollingViewBehavior.
                if (v.getLayoutParams() instanceof CoordinatorLayout.f) {
                    CoordinatorLayout.c behavior = ((CoordinatorLayout.f) v.getLayoutParams()).a;
                    if (behavior instanceof ScrollingViewBehavior) {
                        scrollingBehavior = (ScrollingViewBehavior) behavior;
                        scrollingView = v;
                        break;
                    }
                }

                v = (View) v.getParent();
            }

            // Example: baseTop 0, height 200 and range 150 give a threshold of 50. A scrolling
            // view with top 60 keeps the bar open, and one at 50 collapses it.
            if (scrollingView != null && scrollingView.getTop() > (baseTop + appBar.getHeight()) - appBar.getTotalScrollRange()) {
                // if the scrolling view is at the top of app bar, keeps the app bar visible
                animateOffsetTo(appBar, baseTop, false, 200);
            } else {
                // otherwise, hide the app bar
                animateOffsetTo(appBar, baseTop - appBar.getTotalScrollRange(), false, 200);
            }
        }
    }

    /**
     * Replaces any running animation with an int animation from the current top to offset, lasting
     * 0 ms when offset equals targetOffset. The update listener is built once and reused, so it
     * stays tied to the appBar of the first call. The snap listener is added only when
     * releaseDependency is set and a ScrollingViewBehavior was found.
     */
    public final void animateOffsetTo(AppBarLayout appBar, int offset, boolean releaseDependency
            , int duration) {

        // Cancelling first stops two animators from writing the top at once.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        animator = ObjectAnimator.ofInt(appBar.getTop(), offset);
        animator.setDuration(offset == targetOffset ? 0 : duration);

        animator.addUpdateListener(updateListener != null ? updateListener : (updateListener = new OffsetUpdateListener(this, appBar)));

        if (releaseDependency && scrollingBehavior != null) {
            animator.addListener(snapListener != null ? snapListener : (snapListener = new SnapAnimatorListener(this)));
        }

        animator.start();
    }
}
