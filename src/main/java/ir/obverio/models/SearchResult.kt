/*
 * Holds one page of a product search response as parsed by Gson: the matching products and their
 * count, filter lists, a spelling suggestion, related queries, a promotion banner and the link to
 * the next page.
 */
package ir.obverio.models

import com.google.gson.annotations.SerializedName

data class SearchResult(
        var count: Int = 0,
        @SerializedName("filter_by_category_title")
        var filterByCategoryTitle: String? = null,
        var results: ArrayList<BaseProduct>,
        var categories: ArrayList<SearchResultCategory>? = null,
        @SerializedName("attributes")
        var attributes: ArrayList<FilterAttributeModel>? = null,
        @SerializedName("filters1")
        val filters1: ArrayList<FilterAttributeModel>? = null,
        @SerializedName("filters2")
        val filters2: ArrayList<FilterAttributeModel>? = null,
        var spellcheck: SpellCheck? = null,
        var category_is_leaf: Boolean,
        var related_queries: RelatedQueries? = null,
        @SerializedName("promotion_banner")
        var promotionBanner: OfflinePromotionBanner? = null,
        var next: String? = null
)
