/*
 * Drives the screen shown while the signed-in user's email is still unverified, choosing where to
 * go next from the onboarding step and the session. observeErrors wires view-model LiveData to
 * observers and either renews a stored session or waits for sign-in, and the answers flow into
 * navigateByState. navigateByState sets isLoading, and onError and finishOrShowContent read it to
 * decide whether to reveal the content or leave for AuthActivity. The continue button swaps itself
 * for a spinner while the check runs, and onError swaps them back.
 */
package sk.eltanor.mobile.zuch.ui.fragment.onboarding

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.navigation.ActionOnlyNavDirections
import app.observer.BaseFragment
import app.observer.ErrorHandlingFragment
import app.observer.ErrorListener
import app.repository.Repository
import app.ui.click.ViewClickListener
import app.util.hide
import app.util.show
import com.google.android.material.button.MaterialButton
import onboarding.UnverifiedEmailClickListener
import onboarding.UnverifiedEmailObserver
import onboarding.UnverifiedEmailStateObserver
import org.koin.android.ext.android.inject
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.ui.activity.AuthActivity
import sk.eltanor.mobile.zuch.viewmodel.OnboardingViewModel
import state.OnboardingStep

class UnverifiedEmailFragment: ErrorHandlingFragment<OnboardingViewModel>(OnboardingViewModel::class.java), ErrorListener,
    BaseFragment.Callbacks {
    val repository: Repository by inject()
    /**
     * Cleared in onDestroyView so that a recreated view starts with it false.
     */
    @JvmField var wasPaused = false

    /**
     * Set true only when navigateByState meets an onboarding step it has no route for, meaning the
     * fragment stays put; every routed step sets it false.
     */
    @JvmField var isLoading = false

    /**
     * The full-screen spinner is replaced by the content only while isLoading is true. The
     * continue button and its small spinner are restored on every error, undoing the swap made in
     * the continue click handler.
     */
    override fun onError(message: String) {
        if(isLoading) {
            view?.findViewById<ProgressBar>(R.id.progress)?.hide()
            view?.findViewById<ConstraintLayout>(R.id.viewContainer)?.show()
        }
        view?.findViewById<MaterialButton>(R.id.btnContinue)?.show()
        view?.findViewById<ProgressBar>(R.id.progressContinue)?.hide()
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun observeErrors() {
        super.observeErrors()
        // The verified flag goes on to the phone step, the user to state-based routing; banned,
        // cancelled and expired requests show their dialogs; the renewed session re-checks.
        getViewModel().emailVerifiedLiveData.observe(viewLifecycleOwner, UnverifiedEmailObserver(this, 0))

        getViewModel().user.observe(viewLifecycleOwner, UnverifiedEmailStateObserver(this, 0))

        getViewModel().isBanned.observe(viewLifecycleOwner, UnverifiedEmailObserver(this, 1))

        getViewModel().cancelReason.observe(viewLifecycleOwner, UnverifiedEmailStateObserver(this, 1))

        getViewModel().isExpired.observe(viewLifecycleOwner, UnverifiedEmailObserver(this, 2))

        getViewModel().renewalEvents.observe(viewLifecycleOwner, UnverifiedEmailStateObserver(this, 2))

        // A true value jumps straight to the main screen. A false value re-runs navigateByState,
        // which routes from the current onboarding step.
        getViewModel().maintenanceInProgress.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(maintenanceStarted: Boolean) {
                when(maintenanceStarted) {
                    true -> {
                        navigateSafely(UnverifiedEmailFragmentDirections.actionUnverifiedEmailFragmentToMainFragment())
                    }
                    false -> {
                        navigateByState()
                    }
                }
            }
        })

        // With a stored session its token is renewed now; otherwise the fragment waits for the
        // sign-in to store one.
        if (getViewModel().currentAuthUser != null) {
            context?.let {
                getViewModel().restartSession(it)
            }
        } else {
            getViewModel().authUserLiveData.observe(
                viewLifecycleOwner, UnverifiedEmailObserver(this, 3)
            )
        }
    }

    override fun setupListeners() {
        // The resend screen is reached by its destination id through an action-only direction,
        // with no arguments.
        requireView().findViewById<TextView>(R.id.btnEmailNotReceived).setOnClickListener {
            navigateSafely(ActionOnlyNavDirections(R.id.resendEmailFragment))
        }
        requireView().findViewById<TextView>(R.id.btnLogout).setOnClickListener(UnverifiedEmailClickListener(this, 0))

        requireView().findViewById<MaterialButton>(R.id.btnOpenEmail).setOnClickListener(ViewClickListener(this))

        // A cached verified flag skips the server check; otherwise the button is swapped for a
        // spinner until the renewed session answers, and onError restores it.
        requireView().findViewById<MaterialButton>(R.id.btnContinue).setOnClickListener {
            if (repository.loadAuth0User()?.emailVerified == true) {
                navigateSafely(UnverifiedEmailFragmentDirections.actionUnverifiedEmailFragmentToPhoneNumberFragment(
                    isFromVerificationCode = false
                ))
            } else {
                requireView().findViewById<MaterialButton>(R.id.btnContinue).hide()
                requireView().findViewById<ProgressBar>(R.id.progressContinue).show()
                UnverifiedEmailClickListener(this@UnverifiedEmailFragment, 1).onClick(it)
            }
        }
    }

    /**
     * Does nothing until the user LiveData holds a value. For example, STATE_ACCOUNT_CREATED opens
     * the onboarding info screen and sets isLoading to false, while an unlisted step leaves the
     * user here with isLoading true.
     */
    fun navigateByState() {
        getViewModel().user.value?.let {
            val currentState = OnboardingStep.getState(getViewModel().getOnboardingStep())
            var stateAcknowledged = true
            when (currentState) {
                // The user stays on this screen unless the cached Auth0 user already reports a
                // verified email. Either way, the step counts as handled.
                OnboardingStep.STATE_NOT_VERIFIED -> {
                    if (repository.loadAuth0User()?.emailVerified == true) {
                        navigateSafely(UnverifiedEmailFragmentDirections.actionUnverifiedEmailFragmentToPhoneNumberFragment(
                            isFromVerificationCode = false
                        ))
                    }
                    isLoading = false
                }
                OnboardingStep.STATE_ACCOUNT_CREATED -> {
                    navigateSafely(UnverifiedEmailFragmentDirections.actionUnverifiedEmailFragmentToOnboardingInfoFragment())
                    isLoading = false
                }
                OnboardingStep.STATE_ACCOUNT_READY_FOR_SUMMARY -> {
                    navigateSafely(UnverifiedEmailFragmentDirections.actionUnverifiedEmailFragmentToOnboardingSummaryFragment())
                    isLoading = false
                }
                // A user with no segmentId still goes to the info screen. One with a segmentId
                // goes to the main screen.
                OnboardingStep.STATE_ADDRESS_SELECT -> {
                    val user = repository.userLiveData.value
                    if(user?.segmentId == null) {
                        navigateSafely(UnverifiedEmailFragmentDirections.actionUnverifiedEmailFragmentToOnboardingInfoFragment())
                    } else {
                        navigateSafely(UnverifiedEmailFragmentDirections.actionUnverifiedEmailFragmentToMainFragment())
                    }
                    isLoading = false
                }
                OnboardingStep.STATE_BLOCKED -> {
                    isLoading = false
                    navigateSafely(UnverifiedEmailFragmentDirections.actionUnverifiedEmailFragmentToUserBlockedFragment())
                }
                else -> {
                    // Marks the step as unrouted, so that the content check below can run and
                    // later error or finish calls show the content instead of restarting.
                    stateAcknowledged = false
                    isLoading = true
                }
            }

            // The spinner gives way to the content only when a stored Auth0 user exists. Without
            // one, the spinner stays until the sign-in observer fires.
            if(!stateAcknowledged && repository.loadAuth0User() != null) {
                view?.findViewById<ProgressBar>(R.id.progress)?.visibility = View.GONE
                view?.findViewById<ConstraintLayout>(R.id.viewContainer)?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * With isLoading true, the content is revealed in place. Otherwise AuthActivity is started and
     * the current activity finishes. This is skipped silently when the fragment is detached and
     * activity is null.
     */
    override fun finishOrShowContent() {
        if(isLoading) {
            view?.findViewById<ProgressBar>(R.id.progress)?.hide()
            view?.findViewById<ConstraintLayout>(R.id.viewContainer)?.show()
        } else {
            activity?.let {
                AuthActivity.start(it)
                it.finish()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        wasPaused = false
    }

    override fun getLayoutId(): Int = R.layout.f_unverified_email
}
