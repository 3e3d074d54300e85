package sk.eltanor.mobile.zuch.ui.fragment.onboarding

import android.widget.TextView
import androidx.activity.addCallback
import app.observer.BackPressedAdapter
import app.observer.ProfileBaseFragment
import app.ui.click.ClickHandler
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.viewmodel.OnboardingViewModel

/**
 * Dead-end screen for a blocked account; backing out leaves the app rather than returning into
 * onboarding.
 */
class UserBlockedFragment :
    ProfileBaseFragment<OnboardingViewModel>(OnboardingViewModel::class.java) {
    override fun setupListeners() {
        // Back press closes the activity instead of returning to the previous screen
        requireActivity().onBackPressedDispatcher.addCallback(
            this, onBackPressed = BackPressedAdapter {
                requireActivity().finish()
            }
        ).isEnabled = true

        requireView().findViewById<TextView>(R.id.contactSupport)
            .setOnClickListener(ClickHandler(this))
    }

    /**
     * The profile button (ProfileBaseFragment) calls this: it opens the profile screen.
     */
    override fun setupContent() {
        navigateSafely(UserBlockedFragmentDirections.actionUserBlockedFragmentToProfileFragment())
    }

    companion object {
        private const val DEFAULT_STATE = 0
    }

    override fun getLayoutId(): Int = R.layout.f_user_blocked
}
