/*
 * Navigation action from verification code entry back to the phone number screen that passes
 * phoneNumberUpdate under "phoneNumberUpdate". Each arguments access builds a new Bundle.
 */
package onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import sk.eltanor.mobile.zuch.R

class VerificationCodeToPhoneAction(val phoneNumberUpdate: Boolean): NavDirections {

    override val actionId: Int = R.id.action_verificationCodeFragment_to_phoneNumberFragment

    override val arguments: Bundle
        get() = Bundle().also {
            it.putBoolean("phoneNumberUpdate", phoneNumberUpdate)
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerificationCodeToPhoneAction) return false

        if (phoneNumberUpdate != other.phoneNumberUpdate) return false

        return true
    }

    override fun hashCode(): Int {
        // Equal instances share the hash, which is 1 for true and 0 for false.
        return if (phoneNumberUpdate) 1 else 0
    }

    override fun toString(): String {
        return "ActionVerificationCodeFragmentToPhoneNumberFragment(phoneNumberUpdate=$phoneNumberUpdate)"
    }
}
