/*
 * Decides whether an old page URL and a new API URL describe the same search. It compares their
 * paths and query parameters, and parsing returns null or an empty map instead of throwing.
 */
package filechooser

import java.net.URI

object UrlUtils {
    private val IGNORED_PARAMS = setOf("page")

    fun isSameSearch(oldUrl: String?, newUrl: String): Boolean {
        val oldPath = parseUri(oldUrl)?.path?.split(*charArrayOf())
                ?.filter(String::isNotEmpty)
                ?.takeIf { it.firstOrNull() == "" }
                ?.getOrNull(1)
        if (oldPath != null && oldPath == parseQuery(newUrl)[""]) return true
        // Trailing slashes are trimmed before comparing, so /search/ counts the same as /search.
        if (parseUri(oldUrl)?.path?.let { it.trimEnd('/') } != "/search") return false
        if (parseUri(newUrl)?.path?.let { it.trimEnd('/') } != "/v4/base-product/search") return false

        val oldParams = parseQuery(oldUrl)
        val newParams = parseQuery(newUrl)
        if ((oldParams["query"] ?: "") != (newParams[""] ?: "")) return false
        if (oldParams.isEmpty()) return true
        // Every old parameter other than query and the ignored ones must appear in the new URL
        // with an equal value, while extra new parameters don't matter. For example, a different
        // sort fails, but a different page passes.
        return oldParams.all { (k, v) -> k == "query" || k in IGNORED_PARAMS || newParams[k] == v }
    }

    /**
     * Null, blank or malformed input gives null, never an exception.
     */
    fun parseUri(url: String?): URI? = try { url?.trim()?.takeIf { it.isNotEmpty() }?.let { URI(it) } } catch(e: Exception) { null }

    fun parseQuery(url: String?): Map<String, String> =
            parseUri(url)?.rawQuery?.split(*charArrayOf())?.asSequence()?.filter(String::isNotEmpty)
                    ?.map {
                        // Each part becomes a name/value pair with a missing value taken as "".
                        // Values stay raw, not decoded, and distinctBy keeps the first of any
                        // repeated name.
                        it.split('=').run {
                            Pair(
                                    this[0],
                                    this.getOrElse(1) { "" }
                            )
                        }
                    }?.distinctBy { it.first }?.toMap().orEmpty()
}
