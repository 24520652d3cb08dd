package ir.obverio.views

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The app's WebView: JavaScript and DOM storage on, as the web pages and their bridges need.
 */
open class CustomWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }
}
