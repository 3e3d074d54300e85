/*
 * Tests RewardsFragment's reaction to worklog data without a server round trip. setUp signs in,
 * shows the fragment on its own and waits for its first load to post an error event. arrive then
 * writes worklogs straight into the view model's LiveData and idles the main looper, so the
 * observer rebuilds viewAdapter.items. The rating test also writes launch_counter into shared
 * preferences and counts the dialogs recorded by ShadowDialog.
 */
package app.observer

import android.content.DialogInterface
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.TimeZone
import sk.eltanor.mobile.zuch.data.model.rewards.DailyWorklog
import sk.eltanor.mobile.zuch.data.model.rewards.MaintenanceStatus
import sk.eltanor.mobile.zuch.data.model.rewards.Worklog
import testutil.AppTest

/** The rewards screen as the worklog arrives: its rows, and when it asks for a rating. */
@RunWith(RobolectricTestRunner::class)
class RewardsObserverTest : AppTest() {
    private lateinit var fragment: RewardsFragment

    @Before
    fun setUp() {
        signIn("odmeny@example.sk")
        fragment = showAlone(RewardsFragment())
        idleUntil { fragment.viewModel.repository.errorEvents.value != null } // its own load: no section yet
    }

    /**
     * Every day carries 5.0, and each status becomes a MaintenanceStatus with time "t"; a day with
     * no statuses adds only its header.
     */
    private fun day(date: String?, cut: String? = null, vararg states: String) =
        DailyWorklog(5.0, cut, date, states.map { MaintenanceStatus(it, "t", false) })

    private fun arrive(vararg worklogs: Worklog) {
        fragment.viewModel.worklogs.value = arrayListOf(*worklogs)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun eachWorklogListsItsDaysNewestFirstWithTheNoteAfterTheHeaderAndTheLatestMaintenanceFirst() {
        arrive(Worklog(listOf(day("2024-01-05", null, "FINISHED"), day(null), day("2024-01-07", "krátenie", "REFUSED", "FINISHED")), segmentId = 101),
            Worklog(listOf(day("2024-01-06", null, "UNFINISHED")), segmentId = 102))
        // View type 1 is a day header, 2 the cut note and 3 a maintenance row. The 07 day comes
        // first, and REFUSED then FINISHED as given shows FINISHED first. The dateless day is last
        // within segment 101, which comes before segment 102.
        assertEquals(listOf("1 2024-01-07", "2 krátenie", "3 FINISHED 101", "3 REFUSED 101", "1 2024-01-05", "3 FINISHED 101", "1 null",
            "1 2024-01-06", "3 UNFINISHED 102"),
            fragment.viewAdapter.items!!.map {
                when (it.viewType) { 1 -> "1 ${it.date}"; 2 -> "2 ${it.bonusCutReason}"; else -> "3 ${it.state} ${it.segmentId}" }
            })
    }

    @Test
    fun aMaintenanceRowShowsItsTimeWithMicrosecondsToTheMinute() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            arrive(Worklog(listOf(DailyWorklog(5.0, null, "2024-01-05", listOf(MaintenanceStatus("FINISHED", "2024-01-05T13:07:09.999999+0100", false))))))
            val texts = app.texts(fragment.requireView())
            // 13:07 at +0100 is 12:07 in UTC; the texts go into the message so a failure shows
            // what was rendered.
            assertTrue(texts.toString(), texts.any { it.startsWith("12:07 ") })
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun ratingIsAskedOnEveryTenthLaunchWithMoreThanTwoDaysOnceARunUntilNever() {
        val repository = fragment.viewModel.repository
        val prefs = repository.storage.sharedPreferences
        fun asked(launches: Int, days: Int): Boolean {
            prefs.edit().putInt("launch_counter", launches).commit()
            val before = ShadowDialog.getShownDialogs().size
            // Dates run from 2024-01-01 upward, one per day, so days must stay at nine or fewer.
            arrive(Worklog(List(days) { day("2024-01-0${it + 1}") }))
            return ShadowDialog.getShownDialogs().size > before
        }

        // Nine launches, or only two days of worklog, are not enough; ten launches with three days
        // are.
        assertFalse(asked(9, 3))
        assertFalse(asked(10, 2))
        assertTrue(asked(10, 3))
        pressOnly(DialogInterface.BUTTON_NEUTRAL) // later
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(asked(20, 3)) // once a run of the app
        repository.askedRating.value = false // the next run
        assertTrue(asked(20, 3))
        pressOnly(DialogInterface.BUTTON_NEGATIVE) // never
        repository.askedRating.value = false
        // After never, neither a higher launch count nor a reset of askedRating brings the prompt
        // back.
        assertFalse(asked(30, 3))
    }
}
