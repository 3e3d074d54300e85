package sk.eltanor.mobile.zuch.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import app.repository.Repository
import app.repository.UserUpdateCoroutine
import com.auth0.android.Auth0Tenant
import com.auth0.android.lock.LockActivity
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.data.model.Address
import sk.eltanor.mobile.zuch.data.model.User
import sk.eltanor.mobile.zuch.viewmodel.OnboardingViewModel
import standin.start.AppRunner
import testutil.idleUntil
import testutil.signIn

/** Jobs 1-4 and 17: the start, the version check, the sign-in, routing by onboarding state, server errors. */
@RunWith(RobolectricTestRunner::class)
class MainActivityJobTest {
    private lateinit var runner: AppRunner
    private val app get() = RuntimeEnvironment.getApplication()
    private val repository get() = GlobalContext.get().get<Repository>()
    private val prefs get() = repository.preferences.sharedPreferences
    private val ana = "ana@example.org"

    @Before
    fun setUp() {
        Auth0Tenant.reset()
        runner = AppRunner()
    }

    @After
    fun tearDown() {
        runner.stop()
        stopKoin()
    }

    private fun s(id: Int, vararg args: Any) = app.getString(id, *args)
    private fun destination() = runner.activity.findNavController(R.id.nav_host_fragment).currentDestination!!.id
    private fun dialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } as AlertDialog?
    private fun dialogText() = dialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    private fun press(button: Int) {
        dialog()!!.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
    private fun type(id: Int, text: String) = runner.activity.findViewById<EditText>(id).setText(text)

    @Test
    fun startShowsTheLoginCountsLaunchesAndClearsAnUnreadableSession() {
        assertTrue(runner.launch() is LockActivity)
        assertEquals(1, prefs.getInt("launch_counter", 0))
        prefs.edit().putString("temp_data", "not a session").commit()
        runner.restart()
        assertTrue(runner.launch() is LockActivity)
        assertEquals(2, prefs.getInt("launch_counter", 0))
        assertNull(prefs.getString("temp_data", null))
    }

    @Test
    fun versionCheckOnResume() {
        repository.signIn(ana)
        runner.launch()
        assertNull(dialog())
        runner.server.lowestSupportedVersion = "1.0.67"
        runner.launch()
        assertEquals(s(R.string.update_message), dialogText())
        press(DialogInterface.BUTTON_POSITIVE)
        assertEquals("market://details?id=${app.packageName}", shadowOf(app).nextStartedActivity.dataString)
        val main = runner.launch()
        press(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(main.isFinishing)

        System.setProperty("zuch.backend.url", "http://127.0.0.1:1") // nothing listens there
        runner.launch()
        assertEquals(s(R.string.error_server_unreachable), dialogText())
        System.setProperty("zuch.backend.url", runner.server.url)
        runner.server.lowestSupportedVersion = "1.0.66"
        press(DialogInterface.BUTTON_POSITIVE) // try again: checked again, now supported
        runner.settle()
        assertNull(dialog())
    }

    @Test
    fun signInStoresTheUserAndA401RenewsTheToken() {
        runner.launch()
        assertTrue(runner.signIn(ana) is MainActivity)
        assertFalse(repository.loadAuth0User()!!.emailVerified)
        assertEquals(ana, prefs.getString("email", null))
        Auth0Tenant.verifyEmail(ana)
        runner.tap(R.id.btnContinue)
        assertEquals(R.id.phoneNumberFragment, destination())

        val token = repository.loadAuth0User()!!.auth0credentials!!.accessToken
        Auth0Tenant.expireAccessTokens()
        type(R.id.phoneNumberInput, "0901 234 567")
        runner.tap(R.id.submitButton)
        assertEquals(s(R.string.user_unauthorized), dialogText())
        assertTrue(token != repository.loadAuth0User()!!.auth0credentials!!.accessToken)
        press(DialogInterface.BUTTON_POSITIVE)
        runner.tap(R.id.submitButton) // the next call carries the renewed token
        assertEquals(R.id.verificationCodeFragment, destination())
        assertTrue(runner.server.lastSmsCode(ana) != null)

        Auth0Tenant.reset() // the refresh token is no longer known: renewal fails
        runner.tap(R.id.sendCodeAgain)
        assertTrue(runner.activity is LockActivity)
    }

    /** Ana's phone number and section request, sent as the app sends them. */
    private fun register() {
        val viewModel = OnboardingViewModel()
        viewModel.sendVerificationCode("0901234567")
        idleUntil { runner.server.lastSmsCode(ana) != null }
        viewModel.verifyCode(runner.server.lastSmsCode(ana)!!)
        idleUntil { viewModel.codeVerifiedEvent.value == true }
        repository.currentUser = User().apply {
            name = "Ana"; surname = "Nová"; dateOfBirth = "1990-01-01"; iban = "SK3112000000198742637541"
            address = Address("Košická", number = "1"); correspondenceAddressSame = true; segmentId = "101"
        }
        var sent = false
        repository.call(UserUpdateCoroutine(repository), { sent = true })
        idleUntil { sent }
    }

    private fun relaunch() {
        runner.restart()
        runner.launch()
    }

    @Test
    fun routingByOnboardingState() {
        runner.launch()
        runner.signIn(ana)
        assertTrue(s(R.string.unverified_email_title) in runner.texts())
        runner.activity.findViewById<TextView>(R.id.btnOpenEmail).performClick()
        assertTrue(shadowOf(app).nextStartedActivity.hasCategory(Intent.CATEGORY_APP_EMAIL))
        runner.tap(R.id.btnContinue)
        assertEquals(s(R.string.unverified_email_desc), ShadowToast.getTextOfLatestToast())
        assertTrue(runner.tap(R.id.btnLogout) is LockActivity)
        assertNull(repository.loadAuth0User())
        runner.signIn(ana, signUp = false)
        assertEquals(R.id.unverifiedEmailFragment, destination())
        Auth0Tenant.verifyEmail(ana)
        runner.tap(R.id.btnContinue)
        assertEquals(R.id.phoneNumberFragment, destination())

        register()
        relaunch()
        assertEquals(R.id.onboardingSummaryFragment, destination())
        runner.server.approveSectionRequest(ana)
        relaunch()
        assertEquals(R.id.mainFragment, destination())
        runner.server.blockUser(ana)
        relaunch()
        assertEquals(R.id.userBlockedFragment, destination())
        runner.activity.findViewById<TextView>(R.id.contactSupport).performClick()
        assertEquals(Intent.ACTION_SENDTO, shadowOf(app).nextStartedActivity.action)
        runner.server.blockUser(ana, false)
        runner.server.cancelSectionRequest(ana, "Úsek sa rekonštruuje")
        relaunch()
        assertEquals("Úsek sa rekonštruuje", dialogText())
        runner.server.banSectionRequest(ana, LocalDate.of(2099, 1, 31))
        relaunch()
        assertEquals(s(R.string.error_maintenance_banned, "31.1.2099"), dialogText())
    }

    @Test
    fun serverErrorsBecomeMessagesAndRoutes() {
        repository.signIn(ana)
        runner.launch()
        type(R.id.phoneNumberInput, "0123")
        runner.tap(R.id.submitButton)
        assertEquals(s(R.string.error_incorrectMobileNumberFormat), dialogText())
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").any { "Error calling API" in it.msg })
        press(DialogInterface.BUTTON_POSITIVE)
        runner.server.blockUser(ana)
        type(R.id.phoneNumberInput, "0901 234 567")
        runner.tap(R.id.submitButton)
        assertEquals(R.id.userBlockedFragment, destination())
    }
}
