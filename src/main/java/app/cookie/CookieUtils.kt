/*
 * Looks a cookie up by name across Set-Cookie headers, reading only each header's leading
 * name=value pair.
 */
package app.cookie

/** Reads cookies out of Set-Cookie header values. */
object CookieUtils {
    /** The value of the named cookie in the Set-Cookie headers, or null when none sets it. */
    @JvmStatic
    fun cookieValue(name: String, setCookieHeaders: List<String>): String? {
        for (header in setCookieHeaders) {
            val pair = header.substringBefore(';')
            // "sid=abc; Path=/" gives "abc" for "sid"; the first matching header wins, and a
            // matching pair with no '=' gives an empty value.
            if (pair.substringBefore('=').trim() == name) return pair.substringAfter('=', "").trim()
        }
        return null
    }
}
