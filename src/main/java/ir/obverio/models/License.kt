package ir.obverio.models

/**
 * Describes a license entry with a required title and optional texts and image.
 */
data class License(
    val title: String,
    val description_1: String?,
    val description_2: String?,
    val description_3: String?,
    val image: String?
)
