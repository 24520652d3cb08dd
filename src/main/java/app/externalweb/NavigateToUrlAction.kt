/*
 * Bound callable reference taking a URL string and handing it unchanged to setHostTitle on the
 * receiving ExternalLinkWebViewActivity.
 */
package app.externalweb

import kotlin.jvm.functions.Function1 as OneArgFunction
import ir.obverio.activities.ExternalLinkWebViewActivity
import kotlin.jvm.internal.FunctionReference

class NavigateToUrlAction(arity: Int, receiver: Any, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReference(arity, receiver, owner, name, signature, flags), OneArgFunction<String, Any?> {
    override fun invoke(url: String): Unit = run { (receiver as ExternalLinkWebViewActivity).setHostTitle(url) }
}
