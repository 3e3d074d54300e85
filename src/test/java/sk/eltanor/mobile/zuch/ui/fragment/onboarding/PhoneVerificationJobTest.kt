/*
 * Verifies a phone number with the texted code during onboarding, then changes the number from the
 * profile, then tries a number that another account already holds. Right codes are read from the
 * server's last SMS for the account. Wrong codes are built so that they differ from it.
 */
package sk.eltanor.mobile.zuch.ui.fragment.onboarding

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.ui.fragment.ProfileFragment
import testutil.AppTest

@RunWith(RobolectricTestRunner::class)
class PhoneVerificationJobTest : AppTest() {
    private fun enterCode(code: String) {
        app.type(R.id.codeInput, code)
        app.settle()
    }

    /**
     * Returns whichever of two codes differs from the last texted one, so the entry is wrong
     * whatever code the server sent.
     */
    private fun wrongCode() = if (server.lastSmsCode("ana@example.org") == "1111") "2222" else "1111"

    @Test
    fun numberIsVerifiedByTheTextedCodeThenAgainFromTheProfile() {
        // This second account is set up first so that its number is already taken when it is tried
        // at the end.
        server.volunteer("bob@example.org", null, "+421900555666")
        launchSignedIn("ana@example.org")
        app.type(R.id.phoneNumberInput, "+421 900 123 456")
        app.tap(R.id.submitButton)
        assertTrue(app.screen is VerificationCodeFragment)
        // The number is shown with its spaces as typed, while the profile stores the digits
        // without spaces, as the later API check shows.
        assertTrue("Zadajte kód, ktorý sme poslali na číslo +421 900 123 456." in app.texts())

        // two wrong codes, then "send code again": a third wrong code is not yet one too many
        repeat(2) { enterCode(wrongCode()) }
        app.tap(R.id.sendCodeAgain)
        enterCode(wrongCode())
        assertTrue(app.screen is VerificationCodeFragment)
        assertTrue("Nesprávny kód" in app.texts())
        // The code is read again here because sending again may have replaced the earlier one.
        enterCode(server.lastSmsCode("ana@example.org")!!)
        assertTrue(app.screen is OnboardingInfoFragment)

        // from the profile, in update mode, back to the profile
        app.tap(R.id.btnProfile)
        app.tap(R.id.phoneNumberEdit)
        assertTrue("Zmena telefónneho čísla" in app.texts())
        app.type(R.id.phoneNumberInput, "+421 911 222 333")
        app.tap(R.id.submitButton)
        // In update mode a correct code returns to the profile instead of carrying on with
        // onboarding.
        enterCode(server.lastSmsCode("ana@example.org")!!)
        assertTrue(app.screen is ProfileFragment)
        assertTrue(app.texts().containsAll(listOf("Môj profil", "+421 911 222 333")))
        assertTrue(server.api("ana@example.org", "maintainer-self/profile").contains("\"mobileNumber\":\"+421911222333\""))

        // a number another account uses
        app.tap(R.id.phoneNumberEdit)
        app.type(R.id.phoneNumberInput, "+421 900 555 666")
        app.tap(R.id.submitButton)
        assertTrue(app.screen is PhoneNumberErrorFragment)
        // Only the intent's action is checked here, not its recipient.
        assertEquals(Intent.ACTION_SENDTO, app.tapForIntent(R.id.contactSupport)!!.action)
        app.tap(R.id.btnEnterNumber)
        assertTrue(app.screen is PhoneNumberFragment)
    }
}
