/*
 * Pairs an integer id with its LineString geometry; neither can be reassigned.
 */
package sk.eltanor.mobile.zuch.data.model

data class Segment(
    val id: Int,
    val geometry: LineString
)
