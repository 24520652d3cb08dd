package ir.dorravo.webbridge;

import android.webkit.WebView;

import ir.dorravo.analytics.webbridge.MetrixBridgeInstance;

import kotlin.jvm.internal.Intrinsics;

/**
 * This class is used to set the webview to bridge, if using one is needed.
 */
public class MetrixBridge {

    /**
     * Not instantiable; all access goes through the static methods.
     */
    private MetrixBridge() {
    }

    private static MetrixBridgeInstance defaultInstance;

    /**
     * To support multiple activities and webviews, this returns singleton instance of MetrixBridge
     * Attaching a webview to this instance will consume memory as long as the instance exists.
     *
     * @return Instance Of SDK
     */
    public static synchronized MetrixBridgeInstance getDefaultInstance() {
        if (defaultInstance == null) {
            defaultInstance = new MetrixBridgeInstance();
        }
        return defaultInstance;
    }

    /**
     * Bridges the web-view to SDK and return instance of MetrixBridge.
     *
     * @param webView Web View
     */
    public static synchronized MetrixBridgeInstance registerAndGetInstance(WebView webView) {
        // If an instance already exists, the given webView is ignored here; call setWebView to
        // attach it to the existing instance.
        if (defaultInstance == null) {
            defaultInstance = new MetrixBridgeInstance(webView);
        }

        return defaultInstance;
    }

    /**
     * Sets the WebView used by the default bridge instance.
     *
     * @param webView Web View
     */
    public static void setWebView(WebView webView) {
        // The null check runs before getDefaultInstance, so the instance may be created only after this
        // check passes.
        Intrinsics.checkNotNullParameter(webView, "webView");
        getDefaultInstance().setWebView(webView);
    }

    /**
     * Unregisters WebView and JavascriptInterface
     */
    public static synchronized void unregister() {
        if (defaultInstance != null) {
            defaultInstance.unregister();
        }
        // Cleared even when already null, so the next getDefaultInstance or registerAndGetInstance
        // call builds a fresh instance.
        defaultInstance = null;
    }
}
