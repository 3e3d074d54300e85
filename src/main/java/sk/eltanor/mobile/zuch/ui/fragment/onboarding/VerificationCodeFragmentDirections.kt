package sk.eltanor.mobile.zuch.ui.fragment.onboarding

import androidx.navigation.NavDirections
import onboarding.VerificationCodeToPhoneAction

/** The verification-code screen's action back to the phone number (nav_graph.xml), in Safe Args form. */
class VerificationCodeFragmentDirections private constructor() {
    companion object {
        /**
         * Unlike the unverified-email action, this one has no default, so every caller must pass
         * phoneNumberUpdate explicitly.
         */
        fun actionVerificationCodeFragmentToPhoneNumberFragment(phoneNumberUpdate: Boolean): NavDirections =
            VerificationCodeToPhoneAction(phoneNumberUpdate)
    }
}
