/*
 * Navigation directions for the profile-to-map action, carrying an optional location JSON string
 * that arguments puts under the key "locationJson"; null is stored as null.
 */
package app.observer

import android.os.Bundle
import androidx.navigation.NavDirections
import sk.eltanor.mobile.zuch.R

data class ProfileToMapDirections(
    val locationJson: String? = null
) : NavDirections {
    override val actionId = R.id.action_profileFragment_to_mapFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("locationJson", this.locationJson)
            return result
        }

    override fun toString(): String = "ActionProfileFragmentToMapFragment(locationJson=$locationJson)"
}
