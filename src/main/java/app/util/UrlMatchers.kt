/*
 * Tells whether a link points at the configured site host and should lead back into the app.
 */
package app.util

import android.net.Uri
import app.config.AppConfig
import java.util.Locale

/** Links that lead back into the app rather than to a page of the in-app browser. */
object UrlMatchers {

    /** A link to the site itself (its own host, not the API's), which the app shows in its home. */
    @JvmStatic
    fun isObverioAction(url: String): Boolean {
        val uri = Uri.parse(url)
        val host = uri.host?.lowercase(Locale.ROOT) ?: return false
        val siteHost = Uri.parse(AppConfig.getSiteUrl()).host?.lowercase(Locale.ROOT) ?: return false
        // Hosts are compared lowercased and exactly, ignoring path and port. A subdomain of the
        // site host therefore returns false, and so does any scheme other than http or https.
        return (uri.scheme == "http" || uri.scheme == "https") && host == siteHost
    }
}
