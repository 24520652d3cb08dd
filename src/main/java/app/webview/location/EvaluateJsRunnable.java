/*
 * Runs a given JavaScript string in the helper's WebView when the runnable executes, ignoring the
 * script's result.
 */
package app.webview.location;

import android.webkit.WebView;

import java.util.Map;

public final class EvaluateJsRunnable implements Runnable {

    public final WebViewLocationHelper this$0;
    public final String $jsCode;
    public final Map $permissionMap;

    public EvaluateJsRunnable(final WebViewLocationHelper helper, final String jsCode, final Map permissionMap) {
        this.this$0 = helper;
        this.$jsCode = jsCode;
        this.$permissionMap = permissionMap;
    }


    @Override
    public final void run() {
        WebView webView = this.this$0.webView;
        // The view is read when run executes, not when the runnable is built, so a view cleared in
        // between turns this into a no-op.
        if (webView != null) {
            webView.evaluateJavascript(this.$jsCode, null);
        }
        this.$permissionMap.toString();
    }
}
