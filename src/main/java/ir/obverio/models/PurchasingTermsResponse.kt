/*
 * Maps a purchasing-terms JSON reply: a title plus a list of sections, each holding a titled,
 * typed list of entries.
 */
package ir.obverio.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson can use the no-argument constructor and keys missing from
 * the JSON keep these values.
 */
data class PurchasingTermsResponse(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("content")
    val innerContent: List<InnerContent> = emptyList(),
) {

    data class InnerContent(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("content")
        val content: List<Content> = emptyList(),
    ) {

        data class Content(
            @SerializedName("body")
            val body: String? = null,
            @SerializedName("question")
            val question: String? = null,
            @SerializedName("answer")
            val answer: String? = null
        )
    }
}
