/*
 * Holds referrer campaign attribution values; each field is nullable, so any may be absent.
 */
package ir.obverio.models

data class ReferrerCampaignInfo(
    val acquisitionAd: String?,
    val acquisitionAdSet: String?,
    val acquisitionCampaign: String?,
    val acquisitionSource: String?,
    val acquisitionSubId: String?,
    val trackerToken: String?,
)
