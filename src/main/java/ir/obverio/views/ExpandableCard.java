/*
 * Card that shows or hides an embedded AddressInfoView with a circular reveal when its click view
 * is tapped, and rotates the expand icon to match. toggleExpand picks expand or collapse from the
 * expanded flag. expandEndTask and collapseEndTask are posted to run near the end of each
 * animation.
 */
package ir.obverio.views;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;
import io.codetail.widget.RevealFrameLayout;

import ir.obverio.R;
import ir.obverio.utils.AppUtils;

public class ExpandableCard extends RevealFrameLayout {

    /**
     * Set to true when an expand starts and false when a collapse starts. It flips at once, not
     * when the animation ends.
     */
    private boolean expanded;
    @BindView(R.id.action_expand)
    View action_expand;
    @BindView(R.id.addressInfo)
    AddressInfoView expandable_view_stub;

    @BindView(R.id.click_view)
    View clickView;

    View expandedView;
    Runnable expandEndTask;
    Runnable collapseEndTask;
    Interpolator interpolator;
    RotateAnimation rotateAnimation;

    public View getExpandedView() {
        return expandedView;
    }


    @OnClick(R.id.click_view)
    public void toggleExpand(View view) {
        // expandedView is only set here. Until the stub has a parent it stays null, and both
        // branches return without animating.
        if (expandable_view_stub.getParent() != null) {
            expandedView = expandable_view_stub;
            expandedView.setVisibility(VISIBLE);
        }
        // The reveal centre is the horizontal middle of the display and the vertical middle of the
        // tapped view. For example, a 1080-pixel-wide display and a view spanning 200..300 give
        // (540, 250).
        int wx = AppUtils.getDisplayMetrics(getContext()).widthPixels / 2;
        int wy =  (view.getTop() + view.getBottom()) / 2;
        if (expanded) {
            if(!expanded || expandedView==null) return;

            FrameLayout contentView = (FrameLayout) ((Activity)getContext()).getWindow().getDecorView().findViewById(android.R.id.content);

            final SupportAnimator anim;
            // The radius is at least 96dp in pixels. Collapse uses 1.5 times the content height,
            // while expand uses the content width.
            final float minHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96, getResources().getDisplayMetrics());
            anim = ViewAnimationUtils.createCircularReveal(expandedView, wx, wy, 0, (int)Math.max(contentView.getHeight()*1.5,minHeight));
            anim.setInterpolator(interpolator);
            // Play the reveal backwards to collapse the view
            SupportAnimator reversed = anim.reverse();
            reversed.setDuration(500);
            reversed.start();
            // The collapse task is posted at 450 ms, 50 ms before the 500 ms reverse reveal ends.
            // The expand task is posted at 500 ms.
            postDelayed(collapseEndTask, 450);
            expanded = false;

            action_expand.clearAnimation();
            // Collapse reuses the rotateAnimation field, while expand builds a new rotation to 180
            // degrees around the icon's centre. fillAfter keeps the final angle once the animation
            // ends.
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(500);
            action_expand.setAnimation(rotateAnimation);
            rotateAnimation.start();
        } else {
            if(expanded || expandedView==null ) return;

            FrameLayout contentView = (FrameLayout) ((Activity)getContext()).getWindow().getDecorView().findViewById(android.R.id.content);

            final SupportAnimator anim;
            final float minHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96, getResources().getDisplayMetrics());
            anim = ViewAnimationUtils.createCircularReveal(expandedView, wx, wy, 0, (int)Math.max(contentView.getWidth(),minHeight));
            expandedView.setVisibility(VISIBLE);
            anim.setInterpolator(interpolator);
            anim.setDuration(500);
            anim.start();
            postDelayed(expandEndTask, 500);
            expanded = true;

            action_expand.clearAnimation();
            RotateAnimation ra = new RotateAnimation(action_expand.getRotationX(), 180f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            ra.setFillAfter(true);
            ra.setDuration(500);
            action_expand.setAnimation(ra);
            ra.start();
            AppUtils.trackEvent( "Product Card Expanded");
        }
    }

    protected ExpandableCard() {
        super(null);
    }

    public interface OnExpandListener {
    }

    public void setOnExpandListener(OnExpandListener listener) {

    }

}
