/*
 * Holds an optional banner URL, video URL and position, all nullable.
 */
package ir.obverio.models

data class OfflinePromotionBanner(
    var banner_url: String? = null,
    var video_url: String? = null,
    var banner_position: Int? = null
)
