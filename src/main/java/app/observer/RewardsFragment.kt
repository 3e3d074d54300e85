/*
 * Shows the rewards list. It wires the view model's worklog, rate-dialog and rating LiveData to
 * observers, and sets up the list, pull-to-refresh and the title shadow. It reloads worklogs on
 * each resume. RewardsObserver fills viewAdapter from each worklog emission, and onError ends the
 * loading indicators when a request fails.
 */
package app.observer

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util.hide
import com.google.android.play.core.review.ReviewManager
import org.koin.android.ext.android.inject
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.viewmodel.MaintenanceViewModel
import ui.rewards.RewardsAdapter

class RewardsFragment : ErrorHandlingFragment<MaintenanceViewModel>(MaintenanceViewModel::class.java), ErrorListener {
    companion object {
        const val DEFAULT_TAB = 0
    }

    lateinit var viewManager: LinearLayoutManager
    lateinit var viewAdapter: RewardsAdapter
    /**
     * Public and lazily injected so ReviewFlowCoroutine can launch the review flow through it.
     */
    val reviewManager: ReviewManager by inject()

    override fun attachObservers() {
        super.attachObservers()

        // Kind 0 renders the worklog list; kind 1 on ratingEvent opens the store or shows a
        // thank-you toast.
        viewModel.worklogs.observe(viewLifecycleOwner, RewardsObserver(this, 0))

        // showRateDialog is the flag RewardsObserver raises to start the review prompt.
        viewModel.showRateDialog.observe(viewLifecycleOwner, ObserverDispatcher(this))
        viewModel.ratingEvent.observe(viewLifecycleOwner, RewardsObserver(this, 1))
    }

    override fun setupListeners() {
        requireView().findViewById<View>(R.id.rewardsProgress).visibility = View.VISIBLE

        val context2 = context
        viewManager = LinearLayoutManager(context2)
        // Starts with null items. RewardsObserver assigns the rows, so this must be set before the
        // first worklog emission or the lateinit read throws.
        viewAdapter = RewardsAdapter(null)
        val rewardsList = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        rewardsList.layoutManager = viewManager
        rewardsList.adapter = viewAdapter
        val swipeParent = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeParent)
        swipeParent.setOnRefreshListener(MaintenanceRefreshListener(this, 0))
        rewardsList.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Returns -1 (NO_POSITION) when no row is fully visible, which also gets the
                // raised elevation, so the title casts a shadow whenever the first row is not
                // fully shown.
                val position = viewManager.findFirstCompletelyVisibleItemPosition()
                val title = requireView().findViewById<TextView>(R.id.title)
                if (position == 0) {
                    title.elevation = 0f
                } else {
                    title.elevation = 20f
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadWorklog(false)
    }

    /**
     * Ignores the message; the safe calls make this a no-op once the view is gone.
     */
    override fun onError(message: String) {
        view?.findViewById<ProgressBar>(R.id.rewardsProgress)?.hide()
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeParent)?.isRefreshing = false
    }


    override fun getLayoutId(): Int {
        return R.layout.f_rewards
    }
}
