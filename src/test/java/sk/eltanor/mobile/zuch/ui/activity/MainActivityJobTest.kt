/*
 * Runs MainActivity against the server object and Auth0Tenant. Each test launches or restarts the
 * app, acts through its views, and checks the nav destination, dialogs, toasts, started intents
 * and stored preferences. Server-side changes such as a raised lowest supported version, a blocked
 * user or a cancelled request are followed by a launch or restart before the screen is checked.
 */
package sk.eltanor.mobile.zuch.ui.activity

import android.content.DialogInterface
import android.content.Intent
import androidx.navigation.findNavController
import com.auth0.android.Auth0Tenant
import com.auth0.android.lock.LockActivity
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import sk.eltanor.mobile.zuch.R
import testutil.AppTest

/** Jobs 1-4 and 17: the start, the version check, the sign-in, routing by onboarding state, server errors. */
@RunWith(RobolectricTestRunner::class)
class MainActivityJobTest : AppTest() {
    /**
     * A getter, so each read goes through the repository's current storage.
     */
    private val prefs get() = repository.storage.sharedPreferences
    private val ana = "ana@example.org"

    private fun destination() = app.activity.findNavController(R.id.nav_host_fragment).currentDestination!!.id

    @Test
    fun startShowsTheLoginCountsLaunchesAndClearsAnUnreadableSession() {
        assertTrue(app.launch() is LockActivity)
        // The first launch counts 1 even before sign-in.
        assertEquals(1, prefs.getInt("launch_counter", 0))
        prefs.edit().putString("temp_data", "not a session").commit()
        assertTrue(app.restart() is LockActivity)
        assertEquals(2, prefs.getInt("launch_counter", 0))
        // An unreadable temp_data is removed on start rather than kept.
        assertNull(prefs.getString("temp_data", null))
    }

    @Test
    fun versionCheckOnResume() {
        launchSignedIn(ana)
        assertNull(dialog)
        // 1.0.67 raises the update dialog; 1.0.66 further down does not.
        server.lowestSupportedVersion = "1.0.67"
        app.launch()
        assertEquals(str(R.string.update_message), dialogMessage())
        pressOnly(DialogInterface.BUTTON_POSITIVE)
        val application = RuntimeEnvironment.getApplication()
        assertEquals("market://details?id=${application.packageName}", shadowOf(application).nextStartedActivity.dataString)
        val main = app.launch()
        pressOnly(DialogInterface.BUTTON_NEGATIVE)
        // Declining the update finishes the activity.
        assertTrue(main.isFinishing)

        System.setProperty("zuch.backend.url", "http://127.0.0.1:1") // nothing listens there
        app.launch()
        assertEquals(str(R.string.error_server_unreachable), dialogMessage())
        // The URL is restored before the retry, so the second check reaches the server.
        System.setProperty("zuch.backend.url", server.url)
        server.lowestSupportedVersion = "1.0.66"
        pressOnly(DialogInterface.BUTTON_POSITIVE) // try again: checked again, now supported
        app.settle()
        assertNull(dialog)
    }

    @Test
    fun signInStoresTheUserAndA401RenewsTheToken() {
        app.launch()
        assertTrue(app.signIn(ana) is MainActivity)
        // A fresh sign-up starts with an unverified e-mail.
        assertFalse(repository.loadAuth0User()!!.emailVerified)
        assertEquals(ana, prefs.getString("email", null))
        Auth0Tenant.verifyEmail(ana)
        app.tap(R.id.btnContinue)
        assertEquals(R.id.phoneNumberFragment, destination())

        val token = repository.loadAuth0User()!!.auth0credentials!!.accessToken
        // Expiring the tokens makes the next call return 401; by the time the dialog shows, the
        // stored access token has already been replaced.
        Auth0Tenant.expireAccessTokens()
        app.type(R.id.phoneNumberInput, "0901 234 567")
        app.tap(R.id.submitButton)
        assertEquals(str(R.string.user_unauthorized), dialogMessage())
        assertTrue(token != repository.loadAuth0User()!!.auth0credentials!!.accessToken)
        pressOnly(DialogInterface.BUTTON_POSITIVE)
        app.tap(R.id.submitButton) // the next call carries the renewed token
        assertEquals(R.id.verificationCodeFragment, destination())
        assertTrue(server.lastSmsCode(ana) != null)

        Auth0Tenant.reset() // the refresh token is no longer known: renewal fails
        app.tap(R.id.sendCodeAgain)
        // A failed renewal sends the user back to the login screen.
        assertTrue(app.activity is LockActivity)
    }

    @Test
    fun routingByOnboardingState() {
        app.launch()
        app.signIn(ana)
        assertTrue(str(R.string.unverified_email_title) in app.texts())
        // The intent started by the tap carries the e-mail app category.
        assertTrue(app.tapForIntent(R.id.btnOpenEmail)!!.hasCategory(Intent.CATEGORY_APP_EMAIL))
        app.tap(R.id.btnContinue)
        // Continuing before verification shows this toast.
        assertEquals(str(R.string.unverified_email_desc), ShadowToast.getTextOfLatestToast())
        assertTrue(app.tap(R.id.btnLogout) is LockActivity)
        // Logout clears the stored Auth0 user.
        assertNull(repository.loadAuth0User())
        app.signIn(ana, signUp = false)
        assertEquals(R.id.unverifiedEmailFragment, destination())
        Auth0Tenant.verifyEmail(ana)
        app.tap(R.id.btnContinue)
        assertEquals(R.id.phoneNumberFragment, destination())

        server.volunteer(ana, approve = false) // the phone number and the section request
        app.restart()
        // A sent but unapproved request routes to the summary, an approved one to the main screen,
        // and a blocked user to userBlockedFragment.
        assertEquals(R.id.onboardingSummaryFragment, destination())
        server.approveSectionRequest(ana)
        app.restart()
        assertEquals(R.id.mainFragment, destination())
        server.blockUser(ana)
        app.restart()
        assertEquals(R.id.userBlockedFragment, destination())
        assertEquals(Intent.ACTION_SENDTO, app.tapForIntent(R.id.contactSupport)!!.action)
        server.blockUser(ana, false)
        server.cancelSectionRequest(ana, "Úsek sa rekonštruuje")
        app.restart()
        // A cancelled request shows its reason as a dialog.
        assertEquals("Úsek sa rekonštruuje", dialogMessage())
        server.banSectionRequest(ana, LocalDate.of(2099, 1, 31))
        app.restart()
        // A ban shows its end date as 31.1.2099, without leading zeros.
        assertEquals(str(R.string.error_maintenance_banned, "31.1.2099"), dialogMessage())
    }

    @Test
    fun serverErrorsBecomeMessagesAndRoutes() {
        launchSignedIn(ana)
        app.type(R.id.phoneNumberInput, "0123")
        app.tap(R.id.submitButton)
        // The server refuses 0123 and its error key becomes this text; the failed call is logged
        // under the Crashlytics tag.
        assertEquals(str(R.string.error_incorrectMobileNumberFormat), dialogMessage())
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").any { "Error calling API" in it.msg })
        pressOnly(DialogInterface.BUTTON_POSITIVE)
        server.blockUser(ana)
        app.type(R.id.phoneNumberInput, "0901 234 567")
        app.tap(R.id.submitButton)
        // A blocked user's next request leads to userBlockedFragment.
        assertEquals(R.id.userBlockedFragment, destination())
    }
}
