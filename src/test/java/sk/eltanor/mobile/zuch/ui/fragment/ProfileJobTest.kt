package sk.eltanor.mobile.zuch.ui.fragment

import app.repository.Repository
import com.auth0.android.lock.LockActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import sk.eltanor.mobile.zuch.R
import standin.start.AppRunner
import testutil.api
import testutil.signInApprovedVolunteer

@RunWith(RobolectricTestRunner::class)
class ProfileJobTest {
    private val runner = AppRunner()

    @After
    fun tearDown() {
        runner.stop()
        stopKoin()
    }

    @Test
    fun profileShowsTheUserChangesThePhoneShowsTheSectionAndLogsOut() {
        val email = "profil@example.sk"
        runner.signInApprovedVolunteer(email)
        runner.tap(R.id.btnProfile)
        assertTrue(runner.texts().containsAll(listOf(email, "+421 901 234 567", "1.0.66")))

        runner.tap(R.id.phoneNumberEdit)
        assertTrue(runner.texts().contains("Zmena telefónneho čísla"))
        runner.type(R.id.phoneNumberInput, "0911 222 333")
        runner.tap(R.id.submitButton)
        runner.type(R.id.codeInput, runner.server.lastSmsCode(email)!!)
        runner.settle()
        assertTrue(runner.texts().containsAll(listOf("Môj profil", "+421 911 222 333")))
        assertTrue(runner.server.api(email, "maintainer-self/profile").contains("\"mobileNumber\":\"+421911222333\""))

        runner.tap(R.id.mapIcon)
        assertEquals(listOf("Späť", "Váš úsek"), runner.texts().take(2))
        runner.activity.onBackPressed()
        runner.settle()

        runner.tap(R.id.btnLogout)
        assertTrue(runner.activity is LockActivity)
        assertNull(GlobalContext.get().get<Repository>().loadAuth0User())
    }
}
