package app.ui.navigation

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.OnboardingInfoFragment

/** The onboarding info screen's bottom navigation: the screen picks the page by the item id. */
class PageSelectionListener(private val fragment: OnboardingInfoFragment) : NavigationBarView.OnItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        fragment.showPage(item.itemId)
        // Every item is accepted and shown as selected, so showPage must cope with any item id.
        return true
    }
}
