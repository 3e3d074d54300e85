package sk.eltanor.mobile.zuch.ui.fragment.onboarding

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import sk.eltanor.mobile.zuch.R

/** The blocked-user screen's action to the profile (nav_graph.xml), in Safe Args form. */
class UserBlockedFragmentDirections private constructor() {
    companion object {
        /**
         * No arguments travel with this action, so only its id is wrapped.
         */
        fun actionUserBlockedFragmentToProfileFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_userBlockedFragment_to_profileFragment)
    }
}
