/*
 * Validates the bridge's JSON payload and turns it into a request, or returns null for anything
 * malformed.
 */
package app.otp

import com.google.gson.JsonParser

object WebOtpRequestParser {
    fun parse(jsonPayload: String?): Request? {
        // A null payload, invalid JSON or a non-object all yield null.
        val json = runCatching { JsonParser().parse(jsonPayload ?: return null).asJsonObject }.getOrNull() ?: return null
        if (!json.get("type")?.asString.equals("webotp_request")) return null
        val requestId = json.get("requestId")?.asString.orEmpty()
        val href = json.get("href")?.asString.orEmpty()
        val origin = json.get("origin")?.asString.orEmpty()
        // A request needs an id and at least one of href or origin.
        if (requestId.isBlank() || (href.isBlank() && origin.isBlank())) return null
        return Request(requestId, href, origin)
    }

    data class Request(val requestId: String, val href: String, val origin: String)
}
