/*
 * Makes a CoordinatorLayout behavior for a NestedScrollView that, when the intercepting-touch
 * method a runs, scrolls the child's first inner NestedScrollView back to the top before deferring
 * to the base behavior. Nested scroll events pass straight through to the base class.
 */
package ir.obverio.Fragments.baseproduct.detail.Adapter;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public class ScrollingViewBehavior extends CoordinatorLayout.Behavior
{


	@Override
	public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed)
	{
		// The cast requires the attached child to be a NestedScrollView; any other view type
		// throws ClassCastException here and in a.
		super.onNestedScroll(coordinatorLayout, (NestedScrollView) child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
	}

	@Override
	public boolean a(CoordinatorLayout parent, View child, MotionEvent ev)
	{
		NestedScrollView nestedScrollView = (NestedScrollView) child;

		// The list comes from parent.b with the scroll view as argument and is only read by the
		// loop below.
		List<View> dependencies = parent.b(nestedScrollView);

		// stops at the first AppBarLayout; the result is not used
		for (int i = 0, j = dependencies.size(); i < j; i++)
		{
			View dependency = dependencies.get(i);

			if (dependency instanceof AppBarLayout)
			{
				break;
			}
		}

		// reset the inner scroll view to the top
		((NestedScrollView) nestedScrollView.getChildAt(0)).scrollTo(0, 0);

		return super.a(parent, nestedScrollView, ev);
	}

	/**
	 * CoordinatorLayout creates behaviors named in layout XML through this (Context, AttributeSet)
	 * constructor.
	 */
	public ScrollingViewBehavior(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

}
