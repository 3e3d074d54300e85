/*
 * Navigation action to the map fragment that passes locationJson under the key "locationJson", the
 * same key MapFragmentArgs.fromBundle reads. Equality and hashing depend only on locationJson.
 */
package onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import sk.eltanor.mobile.zuch.R

class AreaSelectionToMapAction(val locationJson: String) : NavDirections {
    /**
     * Each access builds a new Bundle, so callers never share or change one instance.
     */
    override val arguments: Bundle
        get() = Bundle().also {
            it.putString("locationJson", locationJson)
        }
    override val actionId: Int = R.id.action_areaSelectionFragment_to_mapFragment

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AreaSelectionToMapAction) return false
        if (locationJson != other.locationJson) return false
        return true
    }

    override fun hashCode(): Int {
        return locationJson.hashCode()
    }

    override fun toString(): String {
        return "ActionAreaSelectionFragmentToMapFragment(locationJson=$locationJson)"
    }
}
