package links

/**
 * Links that another web environment (chat, pay) handles rather than the page that shows them.
 */
object LinkMatcher {
    @JvmStatic
    fun isHandledLink(url: String?): Boolean =
        ExternalUrls.isChatLink(url) || ExternalUrls.isPayLink(url)
}
