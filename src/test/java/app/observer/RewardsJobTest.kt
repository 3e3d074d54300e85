package app.observer

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.repository.Repository
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import sk.eltanor.mobile.zuch.R
import standin.start.AppRunner
import testutil.idleUntil
import testutil.api
import testutil.signInApprovedVolunteer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class RewardsJobTest {
    private val runner = AppRunner()

    @After
    fun tearDown() {
        runner.stop()
        stopKoin()
    }

    @Test
    fun worklogShowsNewestDayFirstAfterRefreshAndTheTenthLaunchAsksForARating() {
        val email = "odmeny@example.sk"
        runner.signInApprovedVolunteer(email)
        repeat(8) { runner.relaunch() } // the 10th launch of the app
        runner.view<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.page_2
        assertTrue(runner.settle().let { runner.texts() }.contains("Zatiaľ nemáte žiadne odmeny."))

        val today = LocalDate.now()
        fun work(daysAgo: Long, vararg statuses: String) = statuses.forEach {
            runner.server.clock = Clock.fixed(today.minusDays(daysAgo).atTime(9, 30).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault())
            val log = Regex("\"id\":(\\d+)").find(runner.server.api(email, "maintenance-logs", "{}"))!!.groupValues[1]
            runner.server.api(email, "maintenance-logs/$log/finish", """{"finishStatus":"$it"}""")
        }
        work(3, "DONE")
        work(1, "DONE", "DONE")
        work(2, "NOT_FINISHED")
        runner.pull(R.id.swipeParent)
        val texts = runner.texts()
        assertEquals(listOf("10.0 €", "0.0 €", "5.0 €"), texts.filter { it.endsWith(" €") })
        assertEquals(listOf("Dokončená", "Dokončená", "Nedokončená", "Dokončená"), texts.filter { it.endsWith("ná") })
        assertEquals(texts.indexOf("0.0 €") + 1, texts.indexOf("Odmietnutá alebo nedokončená údržba"))
        val list = runner.view<RecyclerView>(R.id.recyclerView)
        val icons = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<ImageView>(R.id.icon) }
        assertEquals(listOf(R.drawable.ic_ok, R.drawable.ic_ok, R.drawable.ic_error, R.drawable.ic_ok),
            icons.map { shadowOf(it.drawable).createdFromResId })

        val rating = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(rating.isShowing)
        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick() // Play's review flow fails here: the store opens
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val store = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse("market://details?id=sk.eltanor.mobile.zuch"), store.data)
        assertTrue(GlobalContext.get().get<Repository>().preferences.sharedPreferences.getBoolean("disable_rating", false))
    }
}
