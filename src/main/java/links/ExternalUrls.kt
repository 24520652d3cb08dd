/*
 * Compares hosts only, lower-cased with the root locale, so scheme, port, path and letter case of
 * the link do not matter; a null or blank link is never a match.
 */
package links

import android.net.Uri
import app.config.AppConfig
import java.util.Locale

/**
 * The web environments that have their own home: chat and pay. A link belongs to one when its
 * host is that environment's host.
 */
object ExternalUrls {

    @JvmStatic
    fun isChatLink(url: String?): Boolean =
        hostOf(url) != null && hostOf(url) == hostOf(AppConfig.getString("torobchat_domain", "https://messenger.shop.example"))

    @JvmStatic
    fun isPayLink(url: String?): Boolean =
        hostOf(url) != null && hostOf(url) == hostOf(AppConfig.getObverioPayDomain())

    /** The host in lower case; a value without a scheme is read as a host name. */
    private fun hostOf(url: String?): String? {
        val value = url?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        val withScheme = if (value.contains("://")) value else "https://$value"
        return Uri.parse(withScheme).host?.lowercase(Locale.ROOT)
    }
}
