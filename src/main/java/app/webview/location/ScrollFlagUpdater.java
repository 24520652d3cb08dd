/*
 * When run, sets the view's initialized flag to true only when the given flag is zero; any other
 * value clears the flag.
 */
package app.webview.location;

import ir.obverio.Fragments.views.ObverioWebView;

public final class ScrollFlagUpdater implements Runnable {

    public final ObverioWebView this$0;
    public final int $flag;

    public ScrollFlagUpdater(final ObverioWebView obverioWebView, final int flag) {
        this.this$0 = obverioWebView;
        this.$flag = flag;
    }

    @Override
    public final void run() {
        this.this$0.initialized = (this.$flag == 0);
    }
}
