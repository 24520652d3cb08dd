/*
 * Evaluates a prepared JavaScript string in the helper's WebView when run, discarding the script's
 * result.
 */
package app.webview.location;

import android.location.Location;
import android.webkit.WebView;

public final class LocationJsRunnable implements Runnable {

    public final WebViewLocationHelper this$0;
    public final String $jsCode;
    public final Location $location;

    public LocationJsRunnable(final WebViewLocationHelper helper, final String jsCode, final String callbackName, final Location $location) {
        this.this$0 = helper;
        this.$jsCode = jsCode;
        this.$location = $location;
    }

    @Override
    public final void run() {
        final WebView webView = this.this$0.webView;
        // The view is looked up at run time, so a WebView released after this runnable was posted
        // is skipped without error.
        if (webView != null) {
            webView.evaluateJavascript(this.$jsCode, null);
        }
        this.$location.getLatitude();
        this.$location.getLongitude();
    }
}
