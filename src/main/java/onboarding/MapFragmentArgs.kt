/*
 * Rebuilds the map fragment's arguments from a Bundle. A missing "locationJson" key gives null,
 * the same as the constructor default. Equality compares only locationJson.
 */
package onboarding

import android.os.Bundle
import androidx.navigation.NavArgs

class MapFragmentArgs(val locationJson: String? = null) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MapFragmentArgs {

            // The class loader is set before any value is read from the bundle.
            bundle.setClassLoader(MapFragmentArgs::class.java.classLoader)
            val __locationJson: String?
            if (bundle.containsKey("locationJson")) {
                __locationJson = bundle.getString("locationJson")
            } else {
                __locationJson = null
            }
            return MapFragmentArgs(__locationJson)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapFragmentArgs) return false

        if (locationJson != other.locationJson) return false

        return true
    }

    override fun hashCode(): Int {
        var result = 0
        // The result starts at 0, so the hash equals locationJson's own hash, or 0 when it is
        // null.
        result = (31 * result) + (locationJson?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MapFragmentArgs(locationJson=$locationJson)"
    }
}
