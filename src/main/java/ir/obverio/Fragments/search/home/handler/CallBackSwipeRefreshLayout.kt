/*
 * Subclasses SwipeRefreshLayout, but every override delegates straight to super with the same
 * arguments, so behaviour matches the base class. The constructor forces the nullable context
 * non-null, so a null context throws NullPointerException.
 */
package ir.obverio.Fragments.search.home.handler

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class CallBackSwipeRefreshLayout(
        context: Context?, attrs: AttributeSet?)
    : SwipeRefreshLayout(context!!, attrs) {

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int,
                                dxUnconsumed: Int, dyUnconsumed: Int) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed)

    }


    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {

        return super.onTouchEvent(ev)
    }
}
