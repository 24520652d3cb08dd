/*
 * Configures CustomWebView's shared helper with the given context and does nothing else.
 */
package ir.obverio.activities

import android.content.Context
import ir.obverio.views.CustomWebView

/** Start of a web view that shows the app's own pages: it gets the API session's cookies. */
object Init {
    @JvmStatic
    fun run(context: Context) {
        CustomWebView.helper.configure(context)
    }
}
