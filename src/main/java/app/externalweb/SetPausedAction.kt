/*
 * Bound callable reference storing its Boolean argument in the receiving activity's isPaused flag;
 * PageNavigatedAction resets that flag to false on each navigation.
 */
package app.externalweb

import kotlin.jvm.functions.Function1 as OneArgFunction
import ir.obverio.activities.ExternalLinkWebViewActivity
import kotlin.jvm.internal.FunctionReference

class SetPausedAction(arity: Int, receiver: Any, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReference(arity, receiver, owner, name, signature, flags), OneArgFunction<Boolean, Any?> {
    override fun invoke(value: Boolean) {
        (receiver as ExternalLinkWebViewActivity).isPaused = value
    }
}
