/*
 * Hosts the onboarding info screen, which uses a bottom navigation bar. showPage puts a
 * MaintenanceInfoFragment into the container for page_1 and page_2. For any other item it removes
 * that fragment, shows the progress bar and asks the repository to load sections. The selected tab
 * is saved in the instance state and reopened in onViewStateRestored. A non-null delegated request
 * navigates to the main fragment, and setupContent navigates to the profile fragment.
 */
package sk.eltanor.mobile.zuch.ui.fragment.onboarding

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.commit
import androidx.navigation.ActionOnlyNavDirections
import app.observer.ErrorListener
import app.observer.FragmentResultObserver
import app.observer.ObserverDispatcher
import app.observer.ProfileBaseFragment
import app.ui.navigation.PageSelectionListener
import app.util.hide
import app.util.show
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import onboarding.MaintenanceInfoFragment
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.viewmodel.OnboardingViewModel

class OnboardingInfoFragment : ProfileBaseFragment<OnboardingViewModel>(OnboardingViewModel::class.java), ErrorListener {

    /**
     * One instance serves both page_1 and page_2, so switching between those two replaces the
     * fragment with itself.
     */
    private var pageFragment = MaintenanceInfoFragment()
    private val selectedItemKey = "selectedItem"

    /**
     * This stays null until the first showPage call, which lets onViewStateRestored restore the
     * page only once.
     */
    private var selectedTabId: Int? = null

    @JvmField var mapFragment: MapFragment? = null

    override fun getLayoutId(): Int {
        return R.layout.f_onboarding_info
    }

    override fun observeErrors() {
        super.observeErrors()

        viewModel.streetsEvent.observe(viewLifecycleOwner, FragmentResultObserver(this))
        // Null values are ignored, and only a non-null request triggers navigation.
        viewModel.delegatedRequest.observe(viewLifecycleOwner, { request ->
            if (request != null) {
                navigateSafely(ActionOnlyNavDirections(R.id.action_onboardingInfoFragment_to_main_fragment))
            }
        })

        viewModel.areaConfirmed.observe(viewLifecycleOwner, ObserverDispatcher(this))
    }

    override fun setupListeners() {
        view!!.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
            .setOnItemSelectedListener(PageSelectionListener(this))
        view?.findViewById<ProgressBar?>(R.id.progressBar)?.hide()
        statusBarColor = R.color.grey3
    }

    override fun setupContent() {
        navigateSafely(ActionOnlyNavDirections(R.id.action_onboardingInfoFragment_to_profileFragment))
    }

    fun showPage(itemId: Int) {
        // page_1 and page_2 show the same content. Every other id, including 0, takes the loading
        // branch.
        when (itemId) {
            R.id.page_1, R.id.page_2 -> {
                view?.findViewById<ProgressBar?>(R.id.progressBar)?.hide()

                childFragmentManager.commit {
                    replace(R.id.viewContainer, pageFragment, pageFragment.tag)
                }
            }
            else -> {
                childFragmentManager.commit {
                    remove(pageFragment)
                }

                view?.findViewById<ProgressBar?>(R.id.progressBar)?.show()

                // The progress bar stays visible until page_1 or page_2 is chosen again, or until
                // setupListeners hides it.
                viewModel.repository.loadSections()
            }
        }

        // This stores the id the navigation view reports, not itemId. After a restore it can
        // differ from the page shown, because showPage does not select the item.
        selectedTabId = view!!.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId
    }

    override fun onResume() {
        super.onResume()

        // Every resume resets askedRating to false.
        viewModel.repository.askedRating.value = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        view?.findViewById<BottomNavigationView>(R.id.bottomNavigationView)?.let {
            outState.putInt(selectedItemKey, it.selectedItemId)
        }
    }

    override fun onViewStateRestored(savedState: Bundle?) {
        super.onViewStateRestored(savedState)

        // Reopens the saved tab, or the first page when nothing was saved
        if (selectedTabId == null) {
            // Bundle.getInt returns 0 when the key is missing, so a bundle without it gives
            // showPage(0) and the loading branch. page_1 is used only when savedState itself is
            // null.
            selectedTabId = savedState?.getInt(selectedItemKey)
            selectedTabId?.let { selectedItemId -> showPage(selectedItemId) }
                ?: showPage(R.id.page_1)
        }
    }

    override fun onError(message: String) {
        // The message is ignored. The only reaction is to make the adopt-sidewalk button visible.
        view!!.findViewById<MaterialButton>(R.id.adoptSidewalkBtn).visibility = View.VISIBLE
    }


    companion object {
        const val initialIndex = 0
    }
}
