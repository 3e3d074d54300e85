/*
 * Serializable latitude and longitude pair whose equality and hash ignore accuracy, so two
 * readings of the same point compare equal.
 */
package sk.eltanor.mobile.zuch.data.model

import java.io.Serializable

data class GpsCoordinates(var lat: Double, var lon: Double, var accuracy: Float? = 1f) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (other !is GpsCoordinates) return false
        val otherGps = other
        // The doubles are compared exactly, so 48.1 and 48.10001 are not equal.
        return otherGps.lat == lat && otherGps.lon == lon
    }

    // Accuracy is left out, matching equals
    override fun hashCode(): Int {
        return 31 * lat.hashCode() + lon.hashCode()
    }
}
