/*
 * Maps a selection in the dashboard's bottom navigation bar to one of MainFragment's two pages.
 */
package navigation

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.ui.fragment.maintenance.MainFragment

/** The dashboard's bottom navigation: page_1 shows the maintenance page, page_2 the rewards. */
class BottomNavListener(private val fragment: MainFragment) : NavigationBarView.OnItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.page_1 -> fragment.showPage(fragment.firstPage)
            R.id.page_2 -> fragment.showPage(fragment.secondPage)
            else -> return false
        }
        // Returning true lets the bar show the item as selected; unknown ids return false above
        // and keep the current selection.
        return true
    }
}
