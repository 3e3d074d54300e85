/*
 * Checks the priority of getOnboardingStep's rules by changing one field of the user or the
 * section request at a time and reading the step after each change. The user goes into the
 * repository once. Later edits change the same objects in place, so each step call sees them
 * without another update. Partway through, the e-mail is verified and the session restarted, and
 * the later steps depend on that.
 */
package sk.eltanor.mobile.zuch.viewmodel

import com.auth0.android.Auth0Tenant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sk.eltanor.mobile.zuch.data.model.SegmentRequest
import sk.eltanor.mobile.zuch.data.model.User
import testutil.AppTest

@RunWith(RobolectricTestRunner::class)
class OnboardingViewModelTest : AppTest() {
    @Test
    fun onboardingStepFollowsTheRulesInTheirOrder() {
        val viewModel = OnboardingViewModel()
        signIn("jana@example.sk", verified = false)
        // the validation date is the backend's local time (UTC+1); a minute past it the request has expired
        val backendNow = LocalDateTime.now(ZoneOffset.ofHours(1)).truncatedTo(ChronoUnit.SECONDS)
        // backendNow minus a minute puts the validation date just past, which is the expired case.
        // It is moved a minute ahead later on.
        val request = SegmentRequest("7", "12", "2024-01-05T10:00:00", backendNow.minusMinutes(1).toString(),
            "2099-01-01T00:00:00", "2024-01-09T10:00:00", "2024-01-08T10:00:00", "obsadené")
        val user = User().apply { blocked = true; mobileNumberVerified = false; segmentRequest = request }
        viewModel.repository.updateUser(user)
        idleUntil { viewModel.repository.userLiveData.value != null }

        // A blocked user gets step 6 before any other rule is checked.
        assertEquals(6, viewModel.getOnboardingStep())
        user.blocked = false
        // Unblocked and with the e-mail still unverified, the step is 1.
        assertEquals(1, viewModel.getOnboardingStep())

        // the link in the e-mail, then "continue" renews the token and re-reads the claims
        Auth0Tenant.verifyEmail("jana@example.sk")
        viewModel.restartSession(RuntimeEnvironment.getApplication())
        idleUntil { viewModel.renewalEvents.value == true }
        // The renewed session carries the verified e-mail, so the step moves on to 2.
        assertEquals(2, viewModel.getOnboardingStep())

        user.mobileNumberVerified = null
        // With the ban still set, the step is 3 and isBanned is raised.
        assertEquals(3, viewModel.getOnboardingStep())
        assertEquals(true, viewModel.isBanned.value)
        request.bannedTo = null
        assertEquals(3, viewModel.getOnboardingStep())
        // With the ban cleared, the cancellation still gives step 3, and its reason is passed on.
        assertEquals("obsadené", viewModel.cancelReason.value)
        request.cancelledDate = null
        // With no cancellation, the approval date gives step 5.
        assertEquals(5, viewModel.getOnboardingStep())
        request.approvedDate = null
        assertEquals(3, viewModel.getOnboardingStep())
        // Without approval, the past validation date makes the request expired, which is still
        // step 3.
        assertEquals(true, viewModel.isExpired.value)
        request.requestValidationDate = backendNow.plusMinutes(1).toString()
        user.name = "Jana"
        // A validation date in the future and a name give step 4.
        assertEquals(4, viewModel.getOnboardingStep())
        user.name = null
        user.mobileNumberVerified = true
        assertEquals(3, viewModel.getOnboardingStep())
        user.mobileNumberVerified = null
        assertEquals(2, viewModel.getOnboardingStep())
        // The stored Auth0 user still has the verified e-mail after the restart.
        assertTrue(viewModel.repository.loadAuth0User()!!.emailVerified)
    }
}
