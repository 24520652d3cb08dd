/*
 * Makes the custom Toolbar in a CoordinatorLayout depend on the RelativeLayout with id
 * relative_container, and finds and weakly caches the SwipeRefreshLayout inside that container.
 * layoutDependsOn has to run before onDependentViewChanged, because the latter reads
 * swipeLayoutRef without checking it. On each dependency change it prints the swipe layout's
 * progress start offset and then defers to the base behavior.
 */
package ir.obverio.Fragments.home.handler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ir.obverio.R;
import ir.obverio.views.Toolbar;

import java.lang.ref.WeakReference;

public class ToolbarBehavier extends CoordinatorLayout.Behavior {

    /**
     * The swipe layout is held weakly, so this behavior does not keep the view alive; once it has
     * been collected, layoutDependsOn looks it up again.
     */
    WeakReference<SwipeRefreshLayout> swipeLayoutRef;

    @Override
    public boolean onDependentViewChanged(final CoordinatorLayout coordinatorLayout, View child, View dependency) {
        Toolbar toolbar = (Toolbar) child;
        System.out.println(swipeLayoutRef.get().getProgressViewStartOffset());
        return super.onDependentViewChanged(coordinatorLayout, toolbar, dependency);
    }

    public ToolbarBehavier() {
    }

    /**
     * CoordinatorLayout uses this constructor when the behavior is named in layout XML.
     */
    public ToolbarBehavier(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Depends only on the container that holds the swipe layout; the swipe layout is cached weakly.
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        if (dependency instanceof RelativeLayout) {
            if (dependency.getId() == R.id.relative_container) {

                // The view is looked up again when it was never found or when the weak reference
                // has been cleared.
                if (swipeLayoutRef == null || swipeLayoutRef.get() == null) {
                    swipeLayoutRef = new WeakReference<SwipeRefreshLayout>((SwipeRefreshLayout) dependency.findViewById(R.id.swipe_layout));
                }
                // A container with no swipe_layout child produces no dependency, so
                // onDependentViewChanged is never called for it.
                return swipeLayoutRef.get() != null;
            }
        }

        return false;
    }
}
