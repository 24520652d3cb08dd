/*
 * Bound callable reference taking a Boolean that shows the activity's web view loading overlay
 * when true. When false it hides the overlay with GONE, so the hidden overlay takes no layout
 * space.
 */
package app.externalweb

import android.view.View
import kotlin.jvm.functions.Function1 as OneArgFunction
import ir.obverio.activities.ExternalLinkWebViewActivity
import kotlin.jvm.internal.FunctionReference

class LoadingOverlayAction(arity: Int, receiver: Any, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReference(arity, receiver, owner, name, signature, flags), OneArgFunction<Boolean, Any?> {
    override fun invoke(visible: Boolean): Unit =
        run { (receiver as ExternalLinkWebViewActivity).binding.webViewLoadingOverlay.visibility = if (visible) View.VISIBLE else View.GONE }
}
