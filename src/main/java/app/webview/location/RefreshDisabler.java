/*
 * When invoked, calls reloadPage(false) on the owning ObverioWebView and returns Unit; the method
 * has no other effect.
 */
package app.webview.location;

import ir.obverio.Fragments.views.ObverioWebView;

public final class RefreshDisabler implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public final ObverioWebView this$0;

    public RefreshDisabler(final ObverioWebView obverioWebView) {
        this.this$0 = obverioWebView;
    }

    @Override
    public final kotlin.Unit invoke() {
        this.this$0.reloadPage(false);
        return kotlin.Unit.INSTANCE;
    }
}
