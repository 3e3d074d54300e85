/*
 * Pairs a type string with a list of coordinate lists of doubles.
 */
package sk.eltanor.mobile.zuch.data.model

data class LineString(
        val type: String,
        val coordinates: List<List<Double>>
)
