/*
 * Runs on each new URL: it advances the activity's navigation token, clears the paused and stopped
 * flags, and discards a pending OTP request whose key differs from the one extracted from the new
 * URL.
 */
package app.externalweb

import kotlin.jvm.functions.Function1 as OneArgFunction
import app.otp.OtpCoordinator
import ir.obverio.activities.ExternalLinkWebViewActivity
import kotlin.jvm.internal.FunctionReference

class PageNavigatedAction(arity: Int, receiver: Any, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReference(arity, receiver, owner, name, signature, flags), OneArgFunction<String, Any?> {
    override fun invoke(newUrl: String) {
        val w = receiver as ExternalLinkWebViewActivity
        // Each increment gives the next page load a distinct token to capture; PageLoadedAction
        // passes its captured value to runJsIfCurrent.
        w.navigationToken += 1L
        w.isPaused = false
        w.isStopped = false
        val coordinator = w.externalWebViewOtpCoordinator
        val key = OtpCoordinator.extractKey(newUrl)
        if (key != null) {
            val pendingKey = coordinator.pendingKey
            // Drop a pending OTP request that belongs to another page
            if (pendingKey != null && coordinator.pendingRequest != null && key != pendingKey) {
                coordinator.pendingRequest = null
                coordinator.pendingKey = null
            }
        }
    }
}
