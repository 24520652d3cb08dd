/*
 * In Kotlin && binds tighter than ||, so the null check guards only the UrlMatcher calls, which
 * need a non-null String, while ExternalUrls accepts null itself.
 */
package links

import urls.UrlMatcher

/**
 * Links that another web environment (chat, pay) or a trusted service (main, gold, pay API)
 * handles rather than the page that shows them.
 */
object LinkMatcher {
    @JvmStatic
    fun isHandledLink(url: String?): Boolean =
        ExternalUrls.isChatLink(url) || ExternalUrls.isPayLink(url) || url != null &&
            (UrlMatcher.isMainApiUrl(url) || UrlMatcher.isGoldApiUrl(url) || UrlMatcher.isPayApiUrl(url))
}
