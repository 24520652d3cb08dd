/*
 * Runs a script in the helper's WebView, looking the view up only when run, so a helper whose
 * WebView is gone by then makes this a no-op.
 */
package app.callbacks;

import android.webkit.WebView;

import app.webview.location.WebViewLocationHelper;

/** Runs a location error callback script in the helper's WebView. */
public final class ErrorCallbackRunnable implements Runnable {

    public final WebViewLocationHelper this$0;
    public final String $jsCode;
    public final String $error;

    public ErrorCallbackRunnable(final WebViewLocationHelper helper, final String jsCode, final String callbackName, final String error) {
        this.this$0 = helper;
        this.$jsCode = jsCode;
        this.$error = error;
    }

    @Override
    public final void run() {
        WebView webView = this.this$0.webView;
        if (webView != null) {
            // The script's result is discarded.
            webView.evaluateJavascript(this.$jsCode, null);
        }
    }
}
