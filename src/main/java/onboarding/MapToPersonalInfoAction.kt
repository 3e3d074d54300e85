/*
 * Navigation action from the map to the personal info screen that passes selectedSection under
 * "selectedSection". PersonalInfoFragmentArgs.fromBundle reads that same key. Each arguments
 * access builds a new Bundle, and equality and hashing use only selectedSection.
 */
package onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import sk.eltanor.mobile.zuch.R

class MapToPersonalInfoAction(
    val selectedSection: String
) : NavDirections {

    override val arguments
        get() = Bundle().also {

            it.putString("selectedSection",
                selectedSection)
        }

    override val actionId = R.id.action_mapFragment_to_personalInfoFragment

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapToPersonalInfoAction) return false

        if (selectedSection != other.selectedSection) return false

        return true
    }

    override fun hashCode(): Int {
        return selectedSection.hashCode()
    }

    override fun toString(): String {
        return "ActionMapFragmentToPersonalInfoFragment(selectedSection=$selectedSection)"
    }
}
