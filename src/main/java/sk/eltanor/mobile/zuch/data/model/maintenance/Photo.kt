/*
 * Photo with a before/after type and optional GPS coordinates, shown as a view-typed item.
 */
package sk.eltanor.mobile.zuch.data.model.maintenance

import sk.eltanor.mobile.zuch.data.model.GpsCoordinates
import ui.rewards.ViewTypedItem

data class Photo(
    val id: Int,
    val path: String,
    val type: PhotoType,
    var gpsCoordinates: GpsCoordinates? = null
): ViewTypedItem{
    /**
     * The same value for every photo.
     */
    override val viewType: Int
        get() = 2

}
