/*
 * Stores lat and lon as strings, so callers must parse them before using them as numbers.
 */
package ir.obverio.models

data class Coordinates(
    val lat: String,
    val lon: String
)
