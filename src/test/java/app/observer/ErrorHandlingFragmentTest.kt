/*
 * Checks how ErrorHandlingFragment turns server errors into text and navigation, on the fragment
 * shown at the phone step after sign-in. The local helper message builds a one-error
 * ErrorServerResponse and asks getErrorMessage directly. The helper shown passes an
 * ApiResult.Failure through FragmentResultObserver and reads the dialog it raises. The
 * blocked-user case runs last because it moves the activity off that screen.
 */
package app.observer

import android.os.Looper
import androidx.navigation.findNavController
import app.network.ApiResult
import java.net.ConnectException
import java.net.UnknownHostException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.data.model.Error
import sk.eltanor.mobile.zuch.data.model.ErrorServerResponse
import sk.eltanor.mobile.zuch.data.model.MessageParameters
import sk.eltanor.mobile.zuch.ui.activity.AuthActivity
import testutil.AppTest

@RunWith(RobolectricTestRunner::class)
class ErrorHandlingFragmentTest : AppTest() {
    @Test
    fun serverErrorsMapToMessagesAndRoutes() {
        val activity = launchSignedIn("ana@example.org") // the phone step
        // The cast fails the test if the current screen is not an ErrorHandlingFragment.
        val fragment = app.screen as ErrorHandlingFragment<*>
        fun message(key: String, property: String? = null, bannedTo: String? = null) = fragment.getErrorMessage(
            ErrorServerResponse(listOf(Error(messageKey = key, property = property, messageParameters = MessageParameters(bannedTo = bannedTo)))))
        fun shown(failure: ApiResult.Failure): String? {
            FragmentResultObserver(fragment).onChanged(failure)
            // Idling the main looper lets the observer's dialog be shown before its message is
            // read.
            shadowOf(Looper.getMainLooper()).idle()
            return dialogMessage()
        }

        // A Pattern error is worded by its property: a known field is named inside error_field, an
        // unmapped one such as nickname gets error_field_default, and iban has its own message.
        assertEquals(str(R.string.error_field, str(R.string.name)), message("error.validation.Pattern", "name"))
        assertEquals(str(R.string.error_field, str(R.string.error_correspondence_address)),
            message("error.validation.Pattern", "correspondenceAddress.street"))
        assertEquals(str(R.string.error_field, str(R.string.error_address)), message("error.validation.Pattern", "address.street"))
        assertEquals(str(R.string.error_field_default), message("error.validation.Pattern", "nickname"))
        assertEquals(str(R.string.iban_not_valid), message("error.validation.Pattern", "iban"))
        // The ISO bannedTo date 2099-03-05 appears as 05.03.2099.
        assertEquals(str(R.string.error_maintenance_banned, "05.03.2099"), message("error.bannedUser", bannedTo = "2099-03-05"))
        assertNull(message("error.somethingNew"))
        // Each of these keys comes back unchanged and starts AuthActivity; nextStartedActivity
        // consumes one start per pass, so every key must start its own.
        for (key in listOf("error.emailNotVerified", "error.userNotFullyRegistered", "error.mobieNumberNotVerified")) {
            assertEquals(key, message(key))
            assertEquals(AuthActivity::class.java.name, shadowOf(activity.application).nextStartedActivity.component!!.className)
        }

        // statuses and failures without a known key; an unknown key is logged through Crashlytics
        assertEquals(str(R.string.error_general), shown(ApiResult.Failure(409, ErrorServerResponse(listOf(Error(messageKey = "error.somethingNew"))))))
        // Any entry under that tag passes; the logged message itself is not checked.
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").isNotEmpty())
        assertEquals(str(R.string.user_unauthorized), shown(ApiResult.Failure(401)))
        // With code 1 and a throwable, the exception type picks the text: ConnectException and
        // UnknownHostException each have their own, and anything else falls back to error_general.
        assertEquals(str(R.string.error_server_unreachable), shown(ApiResult.Failure(1, null, ConnectException())))
        assertEquals(str(R.string.check_internet_try_again), shown(ApiResult.Failure(1, null, UnknownHostException())))
        assertEquals(str(R.string.error_general), shown(ApiResult.Failure(1, null, IllegalStateException())))

        assertEquals("error.userBlocked", message("error.userBlocked"))
        assertEquals(R.id.userBlockedFragment, activity.findNavController(R.id.nav_host_fragment).currentDestination!!.id)
    }
}
