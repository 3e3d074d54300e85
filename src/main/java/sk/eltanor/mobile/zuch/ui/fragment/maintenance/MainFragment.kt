/*
 * Hosts the main screen, where a bottom navigation bar switches a child container between a
 * maintenance page and a rewards page. The toolbar is shown only for the maintenance page. The two
 * page instances are created once with this fragment and reused on every switch. showPage records
 * the chosen page and the bar's selected item, onSaveInstanceState stores that item, and
 * onViewStateRestored uses it to pick the page after recreation. Errors reported here are
 * forwarded to both pages.
 */
package sk.eltanor.mobile.zuch.ui.fragment.maintenance

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import app.observer.ErrorListener
import app.observer.ObserverDispatcher
import app.observer.ProfileBaseFragment
import app.observer.RewardsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import maintenance.MaintenanceFragment
import navigation.BottomNavListener
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.viewmodel.MaintenanceViewModel
import app.util.hide
import app.util.show

class MainFragment : ProfileBaseFragment<MaintenanceViewModel>(MaintenanceViewModel::class.java), ErrorListener {
    companion object {
        const val initialTab = 0
    }
    /**
     * Null until showPage runs; onViewStateRestored uses that null to tell a fresh instance, which
     * has no page chosen yet, from one that already shows a page.
     */
    var selectedItemId: Int? = null
    val selectedItemKey = "selectedItem"

    val firstPage = MaintenanceFragment()
    val secondPage = RewardsFragment()
    /**
     * Kept in step by showPage; onResume uses its type to set the toolbar's visibility on return.
     */
    var currentPage: Fragment = firstPage

    override fun getLayoutId(): Int {
        return R.layout.f_main
    }

    override fun observeErrors() {
        super.observeErrors()
        // Delegated requests from the view model are handled by ObserverDispatcher for as long as
        // the view lives.
        viewModel.delegatedRequest.observe(viewLifecycleOwner, ObserverDispatcher(this))
    }

    override fun setupListeners() {
        statusBarColor = R.color.grey3
        applyNavigationBarColor(R.color.white)
        view?.findViewById<BottomNavigationView>(R.id.bottomNavigationView)!!.setOnItemSelectedListener(
            BottomNavListener(
                this
            )
        )
    }

    /**
     * The profile button (ProfileBaseFragment) calls this: it opens the user profile screen.
     */
    override fun setupContent() {
        navigateSafely(ActionOnlyNavDirections(R.id.action_to_userProfileFragment))
    }

    fun showPage(fragment: Fragment) {
        // Only secondPage is matched. Any other argument, firstPage included, puts firstPage in
        // the container, while currentPage still records the argument.
        if (fragment == secondPage) {
            view?.findViewById<View>(R.id.toolbar)?.visibility = View.GONE
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.mainContainer, secondPage, secondPage.tag)
            transaction.commit()
        } else {
            view?.findViewById<View>(R.id.toolbar)?.visibility = View.VISIBLE
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.mainContainer, firstPage, firstPage.tag)
            transaction.commit()
        }
        currentPage = fragment
        // Copied from the bar's current selection, not derived from the page argument.
        selectedItemId =
            view?.findViewById<BottomNavigationView>(R.id.bottomNavigationView)!!.selectedItemId
    }

    override fun onResume() {
        super.onResume()
        if (currentPage is MaintenanceFragment) {
            view?.findViewById<View>(R.id.toolbar)?.show()
        } else {
            view?.findViewById<View>(R.id.toolbar)?.hide()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        view?.findViewById<BottomNavigationView>(R.id.bottomNavigationView)?.let {
            outState.putInt(
                selectedItemKey,
                it.selectedItemId
            )
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        if (selectedItemId == null) {
            selectedItemId = savedInstanceState?.getInt(selectedItemKey)
            // A null bundle, as on first creation, gives null and shows firstPage; a saved page_1
            // or page_2 id picks the matching page.
            when (selectedItemId) {
                R.id.page_1 -> showPage(firstPage)
                R.id.page_2 -> showPage(secondPage)
                null -> showPage(firstPage)
            }
        }
        super.onViewStateRestored(savedInstanceState)
    }

    override fun onError(message: String) {
        // Both pages receive every error, whichever one is currently shown.
        firstPage.onError(message)
        secondPage.onError(message)
    }
}
