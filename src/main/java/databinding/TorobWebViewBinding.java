/*
 * Holds the container and web view of a web page layout. The content field is the same object as
 * webView, so hiding content hides the page itself.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import ir.obverio.views.CustomWebView;

/** The views of layout obverio_web_view: the container that also takes the error screen, and the web view. */
public final class TorobWebViewBinding {
    public final LinearLayout container;
    public final CustomWebView webView;
    /** The page content, hidden while the error screen shows. */
    public final View content;

    public TorobWebViewBinding(LinearLayout container, CustomWebView webView) {
        this.container = container;
        this.webView = webView;
        this.content = webView;
    }
}
