/*
 * Receives a string and dispatches it to the page as a webViewOTPRetrieved CustomEvent on window,
 * with the string as the detail.
 */
package app.webview.location;

import ir.obverio.Fragments.views.ObverioWebView;

public final class OtpEventDispatcher implements kotlin.jvm.functions.Function1 {

    public final ObverioWebView this$0;

    public OtpEventDispatcher(final ObverioWebView obverioWebView) {
        this.this$0 = obverioWebView;
    }

    @Override
    public final Object invoke(Object value) {
        String str = (String) value;
        this.this$0.binding.webView.evaluateJavascript(
                "const event = new CustomEvent('webViewOTPRetrieved', {detail:" + org.json.JSONObject.quote(str) + "}); window.dispatchEvent(event);",
                null);
        return kotlin.Unit.INSTANCE;
    }
}
