/*
 * Takes a string and posts a runnable, built from that string and the ObverioWebView, onto the web
 * view's message queue; it then returns a fixed result.
 */
package app.webview.location;

import ir.obverio.Fragments.views.ObverioWebView;

public final class PostOtpCallback implements W4.l_2 {

    public final ObverioWebView this$0;

    public PostOtpCallback(final ObverioWebView obverioWebView) {
        this.this$0 = obverioWebView;
    }

    @Override
    public final Object invoke(Object value) {
        String str = (String) value;
        this.this$0.binding.webView.post(new androidx.fragment.app.d_2(2, this.this$0, str));
        return I4.o_2.a;
    }
}
