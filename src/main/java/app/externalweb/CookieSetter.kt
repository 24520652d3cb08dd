/*
 * Sets cookies from a semicolon-separated string on one origin through the WebView cookie store,
 * then flushes and calls the callback once. Pieces without a name before '=' are dropped, and each
 * remaining piece gets Path=/ and Secure appended. Each cookie is set asynchronously, and a shared
 * counter decides when the last one has finished.
 */
package app.externalweb

import android.webkit.CookieManager

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class CookieSetter {
    companion object {
        fun setCookies(customCookieString: String?, origin: String, callback: () -> Unit) {
            val cookieManager = CookieManager.getInstance()

            // Process provided cookie string
            val validCookies = customCookieString
                ?.split(';')
                ?.map { it.trim() }
                ?.filter { it.indexOf('=') > 0 }
                ?: emptyList()

            // Immediate completion if no valid cookies
            if (validCookies.isEmpty()) {
                // With nothing to set, the flush and the callback run at once on the caller's
                // thread.
                cookieManager.flush()
                callback()
                return
            }

            // The counter starts at the cookie count, and the set that brings it to zero triggers
            // completion. For "a=1; b; =x; c=3", "b" has no '=' and "=x" has '=' at index 0, so
            // the count is 2.
            val completionCounter = AtomicInteger(validCookies.size)
            val completionCompleted = AtomicBoolean(false)  // For duplicate call protection

            // Thread-safe completion handler
            val completionHandler = {
                if (completionCompleted.compareAndSet(false, true)) {
                    cookieManager.flush()
                    callback()
                }
            }

            validCookies.forEach { cookie ->
                try {
                    // Attributes in the input are split off like cookies. For "a=1; Path=/x",
                    // "Path=/x" is set as its own cookie named Path, with the fixed attributes
                    // added.
                    val fullCookie = buildString {
                        append(cookie)
                        append("; Path=/")
                        append("; Secure")
                    }

                    // The Boolean result of setCookie is ignored, so a rejected cookie still
                    // counts toward completion.
                    cookieManager.setCookie(origin, fullCookie) {
                        // If this is the last cookie
                        if (completionCounter.decrementAndGet() == 0) {
                            completionHandler()
                        }
                    }
                } catch (e: Exception) {
                    // Handle invalid cookie and continue with others
                    if (completionCounter.decrementAndGet() == 0) {
                        // A cookie that throws still decrements the counter, so one bad cookie
                        // cannot keep the callback from running.
                        completionHandler()
                    }
                }
            }
        }
    }
}
