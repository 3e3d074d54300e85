package app.refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import maintenance.MaintenanceFragment

/** Pull to refresh on the dashboard: a forced reload of the maintenance state. */
class SwipeRefreshListener(private val fragment: MaintenanceFragment) : SwipeRefreshLayout.OnRefreshListener {
    /**
     * Every pull passes true, so each swipe is a forced reload.
     */
    override fun onRefresh() = fragment.refresh(true)
}
