/*
 * Gives the unverified-email screen one factory per navigation action, each returning
 * NavDirections for that action's id. Only the phone-number action carries an argument, and
 * UnverifiedEmailToPhoneAction builds it. The private constructor leaves the companion's functions
 * as the only entry point.
 */
package sk.eltanor.mobile.zuch.ui.fragment.onboarding

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import onboarding.UnverifiedEmailToPhoneAction
import sk.eltanor.mobile.zuch.R

/** The unverified-email screen's actions (nav_graph.xml), in the Safe Args form its callers use. */
class UnverifiedEmailFragmentDirections private constructor() {
    /**
     * Each call builds a new directions object. The ids must name actions of the current
     * destination, or NavController.navigate throws at runtime.
     */
    companion object {
        /** [isFromVerificationCode] goes to the destination's phoneNumberUpdate argument. */
        fun actionUnverifiedEmailFragmentToPhoneNumberFragment(isFromVerificationCode: Boolean = false): NavDirections =
            UnverifiedEmailToPhoneAction(isFromVerificationCode)

        fun actionUnverifiedEmailFragmentToOnboardingInfoFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_unverifiedEmailFragment_to_onboardingInfoFragment)

        fun actionUnverifiedEmailFragmentToOnboardingSummaryFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_unverifiedEmailFragment_to_onboardingSummaryFragment)

        fun actionUnverifiedEmailFragmentToMainFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_unverifiedEmailFragment_to_mainFragment)

        fun actionUnverifiedEmailFragmentToUserBlockedFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_unverifiedEmailFragment_to_userBlockedFragment)
    }
}
