/*
 * Navigation action from the unverified email screen to phone number entry that passes
 * phoneNumberUpdate, which defaults to false. Each arguments access builds a new Bundle.
 */
package onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import sk.eltanor.mobile.zuch.R

class UnverifiedEmailToPhoneAction(val phoneNumberUpdate: Boolean = false): NavDirections {

    override val arguments: Bundle
        get() = Bundle().also {
            it.putBoolean("phoneNumberUpdate", phoneNumberUpdate)
        }

    override val actionId: Int = R.id.action_unverifiedEmailFragment_to_phoneNumberFragment

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnverifiedEmailToPhoneAction) return false

        if (phoneNumberUpdate != other.phoneNumberUpdate) return false

        return true
    }

    override fun hashCode(): Int {
        // Because the only field is a boolean, just two hash values are possible: 1 for true and 0
        // for false.
        return if (phoneNumberUpdate) 1 else 0
    }

    override fun toString(): String {
        return "ActionUnverifiedEmailFragmentToPhoneNumberFragment(phoneNumberUpdate=$phoneNumberUpdate)"
    }
}
