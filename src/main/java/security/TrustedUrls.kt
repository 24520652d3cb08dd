package security

import urls.UrlMatcher

/** A URL of one of the trusted services (main API, gold, pay). */
fun String.isTrustedUrl(): Boolean =
    UrlMatcher.isMainApiUrl(this) || UrlMatcher.isGoldApiUrl(this) || UrlMatcher.isPayApiUrl(this)
