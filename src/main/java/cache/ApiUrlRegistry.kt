/*
 * Maps trimmed page URLs to API URLs and records keys in insertion order. Once there are more than
 * maxEntries keys, the oldest are evicted; both structures are concurrent collections.
 */
package cache

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Remembers the API URL that served each page URL (keys are trimmed page URLs), keeping the
 * newest [maxEntries]. With [replaceExisting] false, a page keeps the first API URL registered for it.
 */
class ApiUrlRegistry(private val maxEntries: Int, private val replaceExisting: Boolean) {

    val urls: MutableMap<String, String> = ConcurrentHashMap()

    private val order = ConcurrentLinkedQueue<String>()

    fun register(pageUrl: String?, apiUrl: String) {
        val key = pageUrl?.trim()
        // Null or blank page URLs are ignored, because trimming leaves them empty.
        if (key.isNullOrEmpty()) return
        if (urls.containsKey(key) && !replaceExisting) return
        // put returns null only for a new key, so a replaced entry keeps its original place in the
        // eviction order. For example, with maxEntries 2, registering a, b and then c drops a.
        if (urls.put(key, apiUrl) == null) order.add(key)
        while (order.size > maxEntries) {
            order.poll()?.let { urls.remove(it) }
        }
    }
}
