/*
 * Hosts a bottom-navigation screen that swaps one of two child pages, a contract summary or
 * project info, into mainContainer, and can navigate away to the profile or main destination. The
 * chosen page lives in selectedItemId. showPage records it after each swap, and
 * onSaveInstanceState writes the navigation view's selection into the bundle. onViewStateRestored
 * reads it back once and shows the matching page. A non-null delegatedRequest from the view model
 * sends the user to the main destination.
 */
package sk.eltanor.mobile.zuch.ui.fragment.onboarding

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import app.observer.ProfileBaseFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import navigation.NavigationItemListener
import onboarding.ContractSummaryFragment
import onboarding.ProjectInfoPageFragment
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.viewmodel.OnboardingViewModel

class OnboardingSummaryFragment :
    ProfileBaseFragment<OnboardingViewModel>(
        OnboardingViewModel::class.java
    ) {

    /**
     * Null until a page is chosen; the field outlives the view, so it also marks that the first
     * page has already been shown.
     */
    private var selectedItemId: Int? = null

    /**
     * Held for the fragment's lifetime so showPage can choose the page by comparing references and
     * the child manager always receives these same two objects.
     */
    val contractSummaryFragment = ContractSummaryFragment.ContractSummaryFragmentFactory.value
    val projectInfoPageFragment = ProjectInfoPageFragment.creator.value

    override fun observeErrors() {
        super.observeErrors()

        // Null emissions are ignored, so only a set request navigates to the main destination.
        viewModel.delegatedRequest.observe(viewLifecycleOwner) {
            it?.let { navigateSafely(ActionOnlyNavDirections(R.id.action_onboardingSummaryFragment_to_mainFragment)) }
        }
    }

    override fun setupContent() {


        // Does no content setup of its own; whenever the base class calls it, the fragment
        // navigates straight to the profile destination.
        navigateSafely(ActionOnlyNavDirections(R.id.action_onboardingSummaryFragment_to_profileFragment))


    }

    override fun setupListeners() {
        statusBarColor = R.color.grey3
        requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView).setOnNavigationItemSelectedListener(NavigationItemListener(this))
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {


        // Restore the page selected before, the main page by default
        if (selectedItemId == null) {
            // With no bundle this is null and the elvis branch shows the contract summary; with a
            // bundle lacking the key, getInt yields 0, which matches neither page, so no page is
            // shown.
            selectedItemId = savedInstanceState?.getInt(SELECTED_ITEM)
            selectedItemId?.let { itemId ->
                when (itemId) {
                    R.id.page_1 -> showPage(contractSummaryFragment)
                    R.id.page_2 -> showPage(projectInfoPageFragment)
                    else -> {}
                }
            } ?: showPage(contractSummaryFragment)
        }

        super.onViewStateRestored(savedInstanceState)
    }

    fun showPage(fragment: Fragment) {
        // Any fragment other than the project info page shows the contract summary, so an unknown
        // argument falls back to it.
        if (fragment == projectInfoPageFragment) {
            childFragmentManager.beginTransaction().apply {
                replace(R.id.mainContainer, projectInfoPageFragment, projectInfoPageFragment.tag)
                commit()
            }


        } else {
            childFragmentManager.beginTransaction().apply {
                replace(R.id.mainContainer, contractSummaryFragment, contractSummaryFragment.tag)
                commit()
            }

        }
        // Taken from the navigation view rather than from the argument, so the stored id is
        // whatever tab is highlighted at this moment.
        selectedItemId = requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId
    }

    override fun onResume() {
        super.onResume()
        // Clears the repository's askedRating flag, which the previous onboarding step may have
        // left set.
        viewModel.repository.askedRating.value = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // view can be null here once the view is gone; then nothing is written and a later restore
        // takes the zero-id path above.
        view?.findViewById<BottomNavigationView>(R.id.bottomNavigationView)?.let {
            outState.putInt(SELECTED_ITEM, it.selectedItemId)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.f_onboarding_summary


    }

    companion object {
        private const val SELECTED_ITEM = "selectedItem"
    }
}
