/*
 * Observes the rewards screen's LiveData, with kind choosing the behavior. Kind 0 turns a list of
 * worklogs into adapter rows and may raise the rate dialog, and any other kind treats the value as
 * a Boolean rating outcome. Rows come out grouped by worklog: each day gives a header row, an
 * optional bonus-cut note, then its maintenance statuses in reverse. Days are ordered by
 * DateComparator, and the rows replace the adapter's items wholesale.
 */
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

class RewardsObserver(private val owner: RewardsFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                if (t == null) return // the list a log-out cleared; the tab's own load follows
                val worklogs = t as ArrayList<Worklog>
                // Every non-null emission, even an empty list, ends the progress bar and any
                // pull-to-refresh.
                owner.requireView().findViewById<View>(R.id.rewardsProgress).visibility = View.GONE
                owner.view?.findViewById<SwipeRefreshLayout>(R.id.swipeParent)?.isRefreshing = false
                // A worklog with a null or empty day list doesn't count; the empty state shows
                // only when every worklog lacks days.
                val anyDays = worklogs.any { !it.dailyWorklogs.isNullOrEmpty() }
                if (anyDays) {
                    owner.requireView().findViewById<View>(R.id.title).visibility = View.VISIBLE
                    owner.requireView().findViewById<View>(R.id.noRewardsTitle).visibility = View.GONE
                    owner.requireView().findViewById<View>(R.id.noRewardsIcon).visibility = View.GONE
                    owner.requireView().findViewById<View>(R.id.recyclerView).visibility = View.VISIBLE
                    // Flattens all days across worklogs only to count them for the rating check;
                    // the rows below are built separately.
                    val dayList = ArrayList<DailyWorklog>()
                    val dayCountIterator = worklogs.iterator()
                    while (dayCountIterator.hasNext()) {
                        val worklog = dayCountIterator.next()
                        val worklogDays = worklog.dailyWorklogs ?: emptyList()
                        dayList.addAll(worklogDays)
                    }
                    // Needs at least three days in total; for example, worklogs with 1 and 2 days
                    // give 3 and pass.
                    if (dayList.size > 2) {
                        val viewModel = owner.viewModel
                        val repository = viewModel.repository

                        // Ask for a review on every tenth launch unless rating has been disabled.
                        val launchCounter = (repository.storage.sharedPreferences).getInt("launch_counter", 0)
                        // Counter values 0, 10 and 20 pass; since 0 passes, a missing preference
                        // also qualifies.
                        if (launchCounter % 10 == 0) {
                            val ratingDisabled = (repository.storage.sharedPreferences).getBoolean("disable_rating", false)
                            // askedRating is set to true with the flag below, so this reads false only
                            // until the prompt was raised once; afterwards the flag is not
                            // raised again.
                            if (!ratingDisabled && repository.askedRating.value == false) {
                                repository.askedRating.value = true
                                viewModel.showRateDialog.value = true
                            }
                        }
                    }
                    val adapter = owner.viewAdapter

                    //SETUP RECYCLER VIEW ADAPTER
                    val newRows = ArrayList<RewardsListItem>()
                    val worklogIterator = worklogs.iterator()
                    // The inner loop skips worklogs whose day list is null and leaves the outer
                    // loop once the iterator runs out.
                    rows@ while (true) {
                        var dailyWorklogs: List<DailyWorklog>
                        var worklog: Worklog
                        while (true) {
                            if (worklogIterator.hasNext()) {
                                worklog = worklogIterator.next()
                                val data = worklog.dailyWorklogs
                                if (data != null) {
                                    dailyWorklogs = data
                                    break
                                }
                            } else {
                                break@rows
                            }
                        }
                        // Days are sorted newest first within each worklog only; the worklogs
                        // themselves keep their incoming order.
                        if (dailyWorklogs.size > 1) {
                            val array = dailyWorklogs.toTypedArray()
                            if (array.size > 1) {
                                Arrays.sort(array, DateComparator())
                            }
                            dailyWorklogs = array.asList()
                        }
                        for (dailyWorklog in dailyWorklogs) {
                            val headerRow = RewardsListItem()
                            // View types: 1 is a header with date and bonus, 2 is a bonus-cut
                            // note, and 3 is a maintenance status.
                            headerRow.viewType = 1
                            headerRow.date = dailyWorklog.date
                            headerRow.bonus = dailyWorklog.bonus
                            newRows.add(headerRow)
                            val bonusCutReason = dailyWorklog.bonusCutReason
                            if (bonusCutReason != null) {
                                val noteRow = RewardsListItem()
                                noteRow.viewType = 2
                                noteRow.bonusCutReason = bonusCutReason
                                newRows.add(noteRow)
                            }
                            // A null status list skips only that day's status rows; its header and
                            // note are already added.
                            val statuses = dailyWorklog.maintenanceStatuses ?: continue
                            // Statuses are reversed, so [A, B, C] yields rows C, B, A.
                            val statusesInOrder = if (statuses.size <= 1)
                                statuses.toList()
                            else
                                statuses.toMutableList().apply { reverse() }
                            val statusIterator = statusesInOrder.iterator()
                            while (statusIterator.hasNext()) {
                                val status = statusIterator.next()
                                val stateRow = RewardsListItem()
                                stateRow.viewType = 3
                                stateRow.time = status.time
                                stateRow.state = status.state
                                stateRow.unrequested = status.unrequested
                                // Each status row carries the segmentId of the worklog it came
                                // from.
                                stateRow.segmentId = worklog.segmentId
                                newRows.add(stateRow)
                            }
                        }
                    }
                    // Replaces all rows and redraws the whole list, with no diffing.
                    adapter.items = newRows
                    adapter.notifyDataSetChanged()
                } else {
                    owner.requireView().findViewById<View>(R.id.title).visibility = View.GONE
                    owner.requireView().findViewById<View>(R.id.noRewardsTitle).visibility = View.VISIBLE
                    owner.requireView().findViewById<View>(R.id.noRewardsIcon).visibility = View.VISIBLE
                    val recyclerView = owner.requireView().findViewById<View>(R.id.recyclerView)
                    // INVISIBLE, unlike GONE on the other views, keeps the list's space in the
                    // layout.
                    recyclerView.setVisibility(View.INVISIBLE)
                }
            }
            else -> {
                // Reached for any kind other than 0; the value is cast to Boolean.
                val openStore = t as Boolean
                // True opens the store listing; false shows a long toast that thanks
                // the user (Toast.LENGTH_LONG).
                if (openStore) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=sk.eltanor.mobile.zuch"))
                    owner.startActivity(intent)
                } else {
                    Toast.makeText(owner.requireContext(), R.string.rate_success, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
