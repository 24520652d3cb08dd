/*
 * Bound callable reference that, when invoked with no arguments, casts its receiver to
 * ExternalLinkWebViewActivity and finishes that activity, closing the screen.
 */
package app.externalweb

import kotlin.jvm.functions.Function0 as Supplier0
import ir.obverio.activities.ExternalLinkWebViewActivity
import kotlin.jvm.internal.FunctionReference

class CloseActivityAction(arity: Int, receiver: Any, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReference(arity, receiver, owner, name, signature, flags), Supplier0<Any?> {
    override fun invoke(): Unit = run { (receiver as ExternalLinkWebViewActivity).finish() }
}
