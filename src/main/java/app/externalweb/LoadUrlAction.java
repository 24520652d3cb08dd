/*
 * Deferred Kotlin Function0 that loads a fixed URL into a fixed WebView when invoked;
 * RetryLoadRunnable calls it to start a retry load.
 */
package app.externalweb;

import android.webkit.WebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LoadUrlAction implements Function0 {
    public final WebView webView;
    public final String trackedUrl;

    public LoadUrlAction(WebView webView, String trackedUrl) {
        this.webView = webView;
        this.trackedUrl = trackedUrl;
    }

    @Override
    public final Object invoke() {
        WebView webView = this.webView;
        Intrinsics.checkNotNullParameter(webView, "$webView");
        String trackedUrl = this.trackedUrl;
        Intrinsics.checkNotNullParameter(trackedUrl, "$trackedUrl");
        // Loads even if the WebView already shows this URL, because no comparison is made here.
        webView.loadUrl(trackedUrl);
        return Unit.INSTANCE;
    }
}
