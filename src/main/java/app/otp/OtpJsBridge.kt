/*
 * Exposes a single method to page JavaScript and forwards its raw JSON payload to the callback.
 */
package app.otp

import android.webkit.JavascriptInterface

internal class OtpJsBridge(val callback: JsMessageReference) {
    @JavascriptInterface
    fun onWebOtpDetected(jsonPayload: String?) {
        callback(jsonPayload)
    }
}
