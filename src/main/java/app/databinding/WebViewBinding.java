/*
 * Holds the trusted web page fragment's root and its web view as passed in; nothing is inflated or
 * looked up here.
 */
package app.databinding;

import android.widget.LinearLayout;

import ir.obverio.activities.TrustedObverioWebView;

/** The views of layout fragment_trusted_web: a LinearLayout holding the trusted web view. */
public final class WebViewBinding {
    public final LinearLayout rootView;
    public final TrustedObverioWebView webView;

    public WebViewBinding(LinearLayout rootView, TrustedObverioWebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }
}
