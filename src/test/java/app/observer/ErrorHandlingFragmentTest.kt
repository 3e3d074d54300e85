package app.observer

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import app.network.ApiResult
import app.repository.Repository
import com.auth0.android.Auth0Tenant
import java.net.ConnectException
import java.net.UnknownHostException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.data.model.Error
import sk.eltanor.mobile.zuch.data.model.ErrorServerResponse
import sk.eltanor.mobile.zuch.data.model.MessageParameters
import sk.eltanor.mobile.zuch.ui.activity.AuthActivity
import standin.start.AppRunner
import testutil.signIn

@RunWith(RobolectricTestRunner::class)
class ErrorHandlingFragmentTest {
    private lateinit var runner: AppRunner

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

    @Test
    fun serverErrorsMapToMessagesAndRoutes() {
        GlobalContext.get().get<Repository>().signIn("ana@example.org")
        val activity = runner.launch() // the phone step
        val fragment = (activity as FragmentActivity).supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments[0] as ErrorHandlingFragment<*>
        fun s(id: Int, vararg args: Any) = activity.getString(id, *args)
        fun message(key: String, property: String? = null, bannedTo: String? = null) = fragment.getErrorMessage(
            ErrorServerResponse(listOf(Error(messageKey = key, property = property, messageParameters = MessageParameters(bannedTo = bannedTo)))))
        fun shown(failure: ApiResult.Failure): String? {
            FragmentResultObserver(fragment).onChanged(failure)
            shadowOf(Looper.getMainLooper()).idle()
            return ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()
        }

        assertEquals(s(R.string.error_field, s(R.string.name)), message("error.validation.Pattern", "name"))
        assertEquals(s(R.string.error_field, s(R.string.error_correspondence_address)),
            message("error.validation.Pattern", "correspondenceAddress.street"))
        assertEquals(s(R.string.error_field, s(R.string.error_address)), message("error.validation.Pattern", "address.street"))
        assertEquals(s(R.string.error_field_default), message("error.validation.Pattern", "nickname"))
        assertEquals(s(R.string.iban_not_valid), message("error.validation.Pattern", "iban"))
        assertEquals(s(R.string.error_maintenance_banned, "05.03.2099"), message("error.bannedUser", bannedTo = "2099-03-05"))
        assertNull(message("error.somethingNew"))
        for (key in listOf("error.emailNotVerified", "error.userNotFullyRegistered", "error.mobieNumberNotVerified")) {
            assertEquals(key, message(key))
            assertEquals(AuthActivity::class.java.name, shadowOf(activity.application).nextStartedActivity.component!!.className)
        }

        // statuses and failures without a known key; an unknown key is logged through Crashlytics
        assertEquals(s(R.string.error_general), shown(ApiResult.Failure(409, ErrorServerResponse(listOf(Error(messageKey = "error.somethingNew"))))))
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").isNotEmpty())
        assertEquals(s(R.string.user_unauthorized), shown(ApiResult.Failure(401)))
        assertEquals(s(R.string.error_server_unreachable), shown(ApiResult.Failure(1, null, ConnectException())))
        assertEquals(s(R.string.check_internet_try_again), shown(ApiResult.Failure(1, null, UnknownHostException())))
        assertEquals(s(R.string.error_general), shown(ApiResult.Failure(1, null, IllegalStateException())))

        assertEquals("error.userBlocked", message("error.userBlocked"))
        assertEquals(R.id.userBlockedFragment, activity.findNavController(R.id.nav_host_fragment).currentDestination!!.id)
    }
}
