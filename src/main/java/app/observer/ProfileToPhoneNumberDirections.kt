/*
 * Navigation directions for the profile-to-phone-number action; arguments puts the required
 * phoneNumberUpdate flag under the same key in a fresh Bundle each time it is read.
 */
package app.observer

import android.os.Bundle
import androidx.navigation.NavDirections
import sk.eltanor.mobile.zuch.R

data class ProfileToPhoneNumberDirections(
    val phoneNumberUpdate: Boolean
) : NavDirections {
    override val actionId = R.id.action_profileFragment_to_phoneNumberFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putBoolean("phoneNumberUpdate", this.phoneNumberUpdate)
            return result
        }

    override fun toString(): String = "ActionProfileFragmentToPhoneNumberFragment(phoneNumberUpdate=$phoneNumberUpdate)"
}
