/*
 * Wraps the JSON result array of price report accuracy items.
 */
package ir.obverio.models

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class PriceReportAccuracy(
    @SerializedName("result")
    val result: ArrayList<PriceReportAccuracyItem>, )
