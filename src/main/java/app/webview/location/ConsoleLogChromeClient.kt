/*
 * Forwards each non-null console message to Sentry as one string holding its level, text, source
 * and line. It then returns the default handler's result.
 */
package app.webview.location

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import io.sentry.Sentry

class ConsoleLogChromeClient : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        consoleMessage?.apply {
            message()
            sourceId()
            lineNumber()
            val log = "${messageLevel()} JavaScript error: ${message()} at ${sourceId()} line ${lineNumber()}"
            Sentry.getCurrentHub().captureMessage(log)
        }
        return super.onConsoleMessage(consoleMessage)
    }
}
