package ir.obverio.models

/**
 * Pairs a media type string with its URL, and both are required.
 */
data class MediaUrl(
    val type: String,
    val url: String
)
