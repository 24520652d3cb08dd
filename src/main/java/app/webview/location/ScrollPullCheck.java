/*
 * Tells a SwipeRefreshLayout whether its child can scroll up; a true answer blocks the
 * pull-to-refresh gesture.
 */
package app.webview.location;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ir.obverio.Fragments.views.ObverioWebView;
import ir.obverio.views.CustomWebView;

public final class ScrollPullCheck implements SwipeRefreshLayout.OnChildScrollUpCallback {

    public final CustomWebView $scrollView;
    public final boolean $canPull;
    public final ObverioWebView this$0;

    public ScrollPullCheck(final CustomWebView scrollView, final boolean canPull, final ObverioWebView obverioWebView) {
        this.$scrollView = scrollView;
        this.$canPull = canPull;
        this.this$0 = obverioWebView;
    }

    @Override
    public final boolean canChildScrollUp(SwipeRefreshLayout layout, android.view.View child) {
        // Pulling is allowed only when the web view is at the top, canPull is set and initialized
        // is true. If any of these fails, the method returns true and the gesture is suppressed.
        return this.$scrollView.canScrollVertically(-1) || !this.$canPull || !this.this$0.initialized;
    }
}
