/*
 * Stand-in for the Metrix analytics SDK's web bridge ir.dorravo.analytics.webbridge.MetrixBridgeInstance
 * (an outside analytics service, not served by the registry): holds the WebView that the bridge
 * serves and hands the Metrix user id to a JavaScript function of the page.
 */
package ir.dorravo.analytics.webbridge;

import android.webkit.WebView;

import org.json.JSONObject;

public class MetrixBridgeInstance {
    private WebView webView;

    public MetrixBridgeInstance() {
    }

    public MetrixBridgeInstance(WebView webView) {
        this.webView = webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /** Lets go of the WebView. */
    public void unregister() {
        webView = null;
    }

    /**
     * The SDK's user-id callback (called as {@code a} by the user-id listener): passes the user id
     * to the page's function {@code callbackName}, if a WebView is attached.
     */
    public static void a(MetrixBridgeInstance instance, String callbackName, String userId) {
        WebView view = instance.webView;
        if (view != null) {
            view.post(() -> callPage(callbackName, userId, view));
        }
    }

    /** Runs {@code callbackName("userId")} in the page. */
    public static void callPage(String callbackName, String userId, WebView webView) {
        webView.evaluateJavascript(callbackName + "(" + JSONObject.quote(userId) + ")", null);
    }
}
