/*
 * Wraps the City list read from the JSON key results.
 */
package ir.obverio.models

import com.google.gson.annotations.SerializedName

data class CityResults(@SerializedName("results") val results: List<City>)
