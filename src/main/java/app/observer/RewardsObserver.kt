package app.observer

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.util.Arrays
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.data.model.rewards.DailyWorklog
import sk.eltanor.mobile.zuch.data.model.rewards.RewardsListItem
import sk.eltanor.mobile.zuch.data.model.rewards.Worklog

/**
 * One observer class serves two streams: kind 0 takes the worklog list, any other kind takes a
 * Boolean from the data events.
 */
class RewardsObserver(private val owner: RewardsFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                if (t == null) return // the list a log-out cleared; the tab's own load follows
                val allWorklogs1 = t as ArrayList<Worklog>
                owner.requireView().findViewById<View>(R.id.rewardsProgress).visibility = View.GONE
                owner.view?.findViewById<SwipeRefreshLayout>(R.id.swipeParent)?.isRefreshing = false
                // A worklog whose daily list is null or empty does not count, so a list made only
                // of such worklogs shows the empty state.
                val anyWorklogs1 = allWorklogs1.any { !it.dailyWorklogs.isNullOrEmpty() }
                if (anyWorklogs1) {
                    owner.requireView().findViewById<View>(R.id.title).visibility = View.VISIBLE
                    owner.requireView().findViewById<View>(R.id.noRewardsTitle).visibility = View.GONE
                    owner.requireView().findViewById<View>(R.id.noRewardsIcon).visibility = View.GONE
                    owner.requireView().findViewById<View>(R.id.recyclerView).visibility = View.VISIBLE
                    // Flattened only to count the days; the adapter items below are built
                    // separately, per worklog.
                    val arrayList3 = ArrayList<DailyWorklog>()
                    val iterator1: kotlin.collections.Iterator<*> = allWorklogs1.iterator()
                    while (iterator1.hasNext()) {
                        val worklog2 = iterator1.next() as Worklog
                        val from4 = worklog2.dailyWorklogs ?: emptyList()
                        arrayList3.addAll(from4)
                    }
                    // The review prompt is considered only once the user has more than two daily
                    // worklogs in total.
                    if (arrayList3.size > 2) {
                        val viewModel2 = owner.viewModel
                        val uiUtil2 = viewModel2.repository

                        // Ask for a review on every tenth launch unless rating has been disabled.
                        val get3 = (uiUtil2.preferences.sharedPreferences).getInt("launch_counter", 0)
                        // A counter of 0, including a missing key, also passes this check.
                        if (get3 % 10 == 0) {
                            val get4 = (uiUtil2.preferences.sharedPreferences).getBoolean("disable_rating", false)
                            // Loading is set to true with the flag below, so this reads false only
                            // until the prompt was raised once; afterwards the flag is not
                            // raised again.
                            if (!get4 && uiUtil2.loading.value == false) {
                                uiUtil2.loading.value = true
                                viewModel2.uploadFailed.value = true
                            }
                        }
                    }
                    val adapter2 = owner.viewAdapter

                    //SETUP RECYCLER VIEW ADAPTER
                    val new2 = ArrayList<RewardsListItem>()
                    val iterator2: kotlin.collections.Iterator<*> = allWorklogs1.iterator()
                    // Inner loop skips worklogs with null dailyWorklogs; running out of worklogs
                    // leaves the outer loop through the label.
                    loop5@ while (true) {
                        var dailyWorklogs2: List<DailyWorklog>
                        var worklog3: Worklog
                        while (true) {
                            if (iterator2.hasNext()) {
                                worklog3 = iterator2.next() as Worklog
                                val data = worklog3.dailyWorklogs
                                if (data != null) {
                                    dailyWorklogs2 = data
                                    break
                                }
                            } else {
                                break@loop5
                            }
                        }
                        // Days are sorted newest first within each worklog only; worklogs keep
                        // their incoming order.
                        if (dailyWorklogs2.size > 1) {
                            val array = dailyWorklogs2.toTypedArray()
                            if (array.size > 1) {
                                Arrays.sort(array, DateComparator())
                            }
                            dailyWorklogs2 = array.asList()
                        }
                        // Each day yields a type 1 row, an optional type 2 row for a cut reason,
                        // then one type 3 row per maintenance status.
                        for (dailyWorklog2 in dailyWorklogs2) {
                            val new3 = RewardsListItem()
                            new3.viewType = 1
                            new3.date = dailyWorklog2.date
                            new3.bonus = dailyWorklog2.bonus
                            new2.add(new3)
                            val bonusCutReason = dailyWorklog2.bonusCutReason
                            if (bonusCutReason != null) {
                                val new3c = RewardsListItem()
                                new3c.viewType = 2
                                new3c.bonusCutReason = bonusCutReason
                                new2.add(new3c)
                            }
                            // A null status list moves on to the next day, after its header and
                            // cut-reason rows are already added.
                            val maintenanceStatus = dailyWorklog2.maintenanceStatuses ?: continue
                            val asList = if (maintenanceStatus.size <= 1)
                                maintenanceStatus.toList()
                            else
                                maintenanceStatus.toMutableList().apply { reverse() }
                            val iterator4 = asList.iterator()
                            while (iterator4.hasNext()) {
                                val maintenanceStatus2 = iterator4.next()
                                val new3b = RewardsListItem()
                                new3b.viewType = 3
                                new3b.time = maintenanceStatus2.time
                                new3b.state = maintenanceStatus2.state
                                new3b.unrequested = maintenanceStatus2.unrequested
                                new3b.segmentId = worklog3.segmentId
                                new2.add(new3b)
                            }
                        }
                    }
                    adapter2.items = new2
                    adapter2.notifyDataSetChanged()
                } else {
                    owner.requireView().findViewById<View>(R.id.title).visibility = View.GONE
                    owner.requireView().findViewById<View>(R.id.noRewardsTitle).visibility = View.VISIBLE
                    owner.requireView().findViewById<View>(R.id.noRewardsIcon).visibility = View.VISIBLE
                    val view2 = owner.requireView().findViewById<View>(R.id.recyclerView)
                    // INVISIBLE rather than GONE keeps the list's layout space.
                    view2.setVisibility(View.INVISIBLE)
                }
            }
            else -> {
                val bool = t as Boolean
                // True opens the store listing; false shows a long toast that thanks
                // the user (Toast.LENGTH_LONG).
                if (bool) {
                    val intent2 = Intent("android.intent.action.VIEW", Uri.parse("market://details?id=sk.eltanor.mobile.zuch"))
                    owner.startActivity(intent2)
                } else {
                    Toast.makeText(owner.requireContext(), R.string.rate_success, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
