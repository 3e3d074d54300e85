package sk.eltanor.mobile.zuch.ui.fragment

import com.auth0.android.lock.LockActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sk.eltanor.mobile.zuch.R
import testutil.AppTest

/** The profile; its phone change is in PhoneVerificationJobTest, its section map in SectionMapJobTest. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobTest : AppTest() {
    @Test
    fun profileShowsTheUserAndLogsOut() {
        val email = "profil@example.sk"
        server.volunteer(email, phone = "0901234567")
        launchSignedIn(email)
        app.tap(R.id.btnProfile)
        // The stored number 0901234567 is shown in international form, +421 901 234 567: the
        // leading 0 gives way to the country code and the rest is grouped in threes.
        assertTrue(app.texts().containsAll(listOf(email, "+421 901 234 567", "1.0.66")))

        app.tap(R.id.btnLogout)
        assertTrue(app.activity is LockActivity)
        // Logging out returns to the sign-in screen and also clears the stored user.
        assertNull(repository.loadAuth0User())

        // another volunteer signs in in the same process: the cleared session shows nothing of the first
        server.volunteer("druhy@example.sk", "102")
        app.signIn("druhy@example.sk", signUp = false)
        app.tap(R.id.page_2)
        assertTrue(app.texts().contains("Zatiaľ nemáte žiadne odmeny."))
    }
}
