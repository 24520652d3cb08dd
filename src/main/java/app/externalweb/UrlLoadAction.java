/*
 * Deferred action that loads a given URL into the fragment's web view. It skips the load when the
 * fragment is not added, when the binding or web view is absent, or when the page already shows
 * exactly that URL.
 */
package app.externalweb;

import android.webkit.WebView;

import app.databinding.WebViewBinding;

import ir.obverio.activities.TrustedObverioWebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class UrlLoadAction implements Function0<Unit> {
    public final TrustedWebFragment owner;
    public final String url;

    public UrlLoadAction(TrustedWebFragment owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final Unit invoke() {
        TrustedWebFragment owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        String targetUrl = this.url;
        Intrinsics.checkNotNullParameter(targetUrl, "$url");
        // A fragment that is not added ignores the action, so a late invocation has no effect.
        if (owner.isAdded()) {
            WebViewBinding binding = owner.webViewBinding;
            WebView webView;
            String currentUrl;
            if (binding != null && (webView = binding.webView) != null) {
                currentUrl = webView.getUrl();
            } else {
                currentUrl = null;
            }
            // Exact string comparison, so a current URL that differs only by a trailing slash
            // still triggers a load. With no web view, currentUrl is null and the test passes, but
            // the re-read below finds no view and loads nothing.
            if (!Intrinsics.areEqual(currentUrl, targetUrl)) {
                binding = owner.webViewBinding;
                if (binding != null) {
                    webView = binding.webView;
                    if (webView != null) {
                        webView.loadUrl(targetUrl);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
