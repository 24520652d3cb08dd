/*
 * Gson fills these four watch settings from snake_case JSON keys: one integer price limit and
 * three on/off flags.
 */
package ir.obverio.models

import com.google.gson.annotations.SerializedName

data class WatchOptionDetail(
        @SerializedName("watch_price_limit") val watchPriceLimit: Int,
        @SerializedName("watch_price_decrease") val watchPriceDecrease: Boolean,
        @SerializedName("watch_sellers") val watchSellers: Boolean,
        @SerializedName("watch_availability") val watchAvailability: Boolean
)
