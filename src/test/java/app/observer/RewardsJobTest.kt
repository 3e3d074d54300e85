/*
 * Runs the rewards tab end to end for a volunteer signed in at the tenth launch. It first shows
 * the empty state, then records maintenance logs on the server at fixed past dates and pulls to
 * refresh so they are listed by day. Finally the rating dialog's positive button opens the store
 * listing and sets disable_rating.
 */
package app.observer

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sk.eltanor.mobile.zuch.R
import testutil.AppTest

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class RewardsJobTest : AppTest() {
    @Test
    fun worklogShowsNewestDayFirstAfterRefreshAndTheTenthLaunchAsksForARating() {
        val email = "odmeny@example.sk"
        server.volunteer(email)
        launchSignedIn(email)
        repeat(9) { app.restart() } // the 10th launch of the app
        app.view<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.page_2
        assertTrue(app.settle().let { app.texts() }.contains("Zatiaľ nemáte žiadne odmeny."))

        val today = LocalDate.now()
        // Sets the server clock to 09:30 that many days back, then for each status starts a log,
        // takes the first "id" number from the reply and finishes that log with the status.
        fun work(daysAgo: Long, vararg statuses: String) = statuses.forEach {
            server.clock = Clock.fixed(today.minusDays(daysAgo).atTime(9, 30).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault())
            val log = Regex("\"id\":(\\d+)").find(server.api(email, "maintenance-logs", "{}"))!!.groupValues[1]
            server.api(email, "maintenance-logs/$log/finish", """{"finishStatus":"$it"}""")
        }
        // Created out of date order (3, 1, then 2 days back), so the newest-first order seen later
        // comes from sorting, not from arrival.
        work(3, "DONE")
        work(1, "DONE", "DONE")
        work(2, "NOT_FINISHED")
        app.pull(R.id.swipeParent)
        val texts = app.texts()
        // Day totals newest first: the two DONE logs one day back give 10.0, the NOT_FINISHED day
        // gives 0.0, and the single DONE three days back gives 5.0.
        assertEquals(listOf("10.0 €", "0.0 €", "5.0 €"), texts.filter { it.endsWith(" €") })
        assertEquals(listOf("Dokončená", "Dokončená", "Nedokončená", "Dokončená"), texts.filter { it.endsWith("ná") })
        // The refusal note sits right after the 0.0 € header of the unfinished day.
        assertEquals(texts.indexOf("0.0 €") + 1, texts.indexOf("Odmietnutá alebo nedokončená údržba"))
        val list = app.view<RecyclerView>(R.id.recyclerView)
        val icons = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<ImageView>(R.id.icon) }
        assertEquals(listOf(R.drawable.ic_ok, R.drawable.ic_ok, R.drawable.ic_error, R.drawable.ic_ok),
            icons.map { shadowOf(it.drawable).createdFromResId })

        assertTrue(dialog is AlertDialog) // the rating prompt
        pressOnly(DialogInterface.BUTTON_POSITIVE) // Play's review flow fails here: the store opens
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val store = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse("market://details?id=sk.eltanor.mobile.zuch"), store.data)
        // The flag is stored as part of the positive answer.
        assertTrue(repository.storage.sharedPreferences.getBoolean("disable_rating", false))
    }
}
