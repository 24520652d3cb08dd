/*
 * Holds a count, a list of BaseProduct results, an optional promotion banner and an optional next
 * string. Only results has no default.
 */
package ir.obverio.models

import com.google.gson.annotations.SerializedName

data class SimilarResult(
        var count: Int = 0,
        var results: ArrayList<BaseProduct>,
        @SerializedName("promotion_banner")
        var promotionBanner: OfflinePromotionBanner? = null,
        var next: String? = null
) {
    override fun toString(): String {
        return "SimilarResult(count=$count, results=$results, promotionBanner=$promotionBanner, next=$next)"
    }
}
