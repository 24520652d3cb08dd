/*
 * Runs one of two WebView tasks, chosen by mode. Mode 0 rejects a pending web OTP request: target
 * is the OtpCoordinator, first is the request id and second is the reason. Mode 1 passes two
 * strings and a WebView to MetrixBridgeInstance.callPage. The three-argument constructor always
 * builds mode 1. Any other mode throws IllegalStateException.
 */
package app.otp;

import android.webkit.WebView;

import ir.dorravo.analytics.webbridge.MetrixBridgeInstance;
import router.ExternalLinkRouter;

import kotlin.text.StringsKt;


/**
 * Runs one of several tasks, chosen by {@code mode}.
 */
public final class WebViewJsRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object first;
    public final Object second;

    /**
     * Mode 0 needs this constructor with mode passed as the last argument.
     */
    public WebViewJsRunnable(Object target, Object first, Object second, int mode) {
        this.mode = mode;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                {
                    OtpCoordinator bridge = (OtpCoordinator) this.target;
                    String requestId = (String) this.first;
                    String reason = (String) this.second;
                    // The id and reason are escaped because they go into double-quoted JavaScript
                    // literals. The script returns false when the page has no reject function, but
                    // the null callback means the result is never read.
                    bridge.webView.evaluateJavascript(StringsKt.trimIndent("\n            (function() {\n              if (typeof window.__obverioRejectOtpRequest !== 'function') return false;\n              return window.__obverioRejectOtpRequest(\""
                            + ExternalLinkRouter.escape(requestId) + "\", \"" + ExternalLinkRouter.escape(reason) + "\");\n            })();\n        "), null);
                    return;
                }
            case 1:
                // The cast requires target to be a WebView here, unlike mode 0.
                MetrixBridgeInstance.callPage((String) this.first, (String) this.second, (WebView) this.target);
                return;
            default:
                // The executor modes belong to library code that the app does not include.
                throw new IllegalStateException("WebViewJsRunnable mode " + mode + " is not used by the app");
        }
    }

    /**
     * This constructor takes first, second and target in that order and fixes mode at 1.
     */
    public WebViewJsRunnable(String first, String second, WebView target) {
        mode = 1;
        this.first = first;
        this.second = second;
        this.target = target;
    }
}
