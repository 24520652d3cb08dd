package app.webview.location;

import ir.obverio.Fragments.views.ObverioWebView;

public final class RefreshDisabler implements W4.a_2 {

    public final ObverioWebView this$0;

    public RefreshDisabler(final ObverioWebView obverioWebView) {
        this.this$0 = obverioWebView;
    }

    @Override
    public final Object invoke() {
        this.this$0.reloadPage(false);
        return I4.o_2.a;
    }
}
