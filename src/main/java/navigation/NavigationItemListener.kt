/*
 * Maps a selection in the onboarding summary's bottom navigation bar to one of
 * OnboardingSummaryFragment's two child screens, through the deprecated BottomNavigationView
 * listener interface.
 */
package navigation

import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.OnboardingSummaryFragment

/** The onboarding summary's bottom navigation: page_1 the contract summary, page_2 the info page. */
@Suppress("DEPRECATION")
class NavigationItemListener(private val fragment: OnboardingSummaryFragment) :
    BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.page_1 -> fragment.showPage(fragment.contractSummaryFragment)
            R.id.page_2 -> fragment.showPage(fragment.projectInfoPageFragment)
            else -> return false
        }
        // True marks the tapped item as selected; any other id returns false above and leaves the
        // selection unchanged.
        return true
    }
}
