/*
 * A Runnable that evaluates a stored script in the WebView held by a WebViewLocationHelper,
 * looking up the view only when it runs.
 */
package app.prompts;

import android.webkit.WebView;

import app.webview.location.WebViewLocationHelper;

/** Runs the GPS prompt callback script in the helper's WebView. */
public final class GpsPromptRunnable implements Runnable {

    public final WebViewLocationHelper this$0;
    public final String $jsCode;
    public final boolean $granted;

    public GpsPromptRunnable(final WebViewLocationHelper helper, final String jsCode, final boolean granted) {
        this.this$0 = helper;
        this.$jsCode = jsCode;
        this.$granted = granted;
    }

    @Override
    public final void run() {
        // The view is read at run time, not when the runnable is created, so a view cleared in
        // between is simply skipped. The script's result is discarded.
        WebView webView = this.this$0.webView;
        if (webView != null) {
            webView.evaluateJavascript(this.$jsCode, null);
        }
    }
}
