/*
 * Each check types into a field, taps submitButton and reads the error of the surrounding
 * TextInputLayout, and a valid entry finally moves on. The phone test runs on the phone step after
 * sign-in. The IBAN test first gives the phone fragment's view model a user with an address and
 * the SECTION feature, then navigates to billingInfoFragment.
 */
package app.ui.click

import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.data.model.Address
import sk.eltanor.mobile.zuch.data.model.User
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.PhoneNumberFragment
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.SummaryFragment
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.VerificationCodeFragment
import testutil.AppTest

/** The submit checks of the phone number and billing screens. */
@RunWith(RobolectricTestRunner::class)
class ClickHandlerTest : AppTest() {
    private fun submit(input: Int, layout: Int, text: String): CharSequence? {
        app.type(input, text)
        app.tap(R.id.submitButton)
        return app.activity.findViewById<TextInputLayout>(layout).error
    }

    @Test
    fun onlyNumbersStartingWithThePrefixOrZeroAreSent() {
        launchSignedIn("ana@example.org")
        // A lone space counts as an empty field.
        assertEquals("Vyplňte toto pole", submit(R.id.phoneNumberInput, R.id.phoneNumber, " "))
        // Refused: no leading zero or plus, 421 without the plus, and a foreign +420 prefix.
        for (number in listOf("900 123 456", "421 900 123 456", "+420 900 123 456"))
            assertEquals(number, "Neplatné telefónne číslo", submit(R.id.phoneNumberInput, R.id.phoneNumber, number))
        app.type(R.id.phoneNumberInput, "0900 123 456")
        app.tap(R.id.submitButton)
        assertTrue(app.screen is VerificationCodeFragment)
        // Reaching the code screen goes with an SMS code recorded on the server for that e-mail.
        assertNotNull(server.lastSmsCode("ana@example.org"))
    }

    @Test
    fun ibanNeedsTwentyFourCharactersAndTheMod97Check() {
        launchSignedIn("ana@example.org")
        val phone = app.screen as PhoneNumberFragment
        phone.viewModel.repository.currentUser = User().apply { address = Address("Košická", null, "3", "Eltanor", "04001") }
        phone.viewModel.selectedSection.value = SECTION
        NavHostFragment.findNavController(phone).navigate(R.id.billingInfoFragment)
        app.settle()
        assertEquals("Vyplňte toto pole", submit(R.id.ibanInput, R.id.iban, ""))
        // Refused: 23 characters, 24 characters that fail the mod-97 check, a trailing dot, and 25
        // characters.
        for (iban in listOf("SK31 1200 0000 1987 4263 754", "SK31 1200 0000 1987 4263 7542", "SK31 1200 0000 1987 4263 754.",
                "SK31 1200 0000 1987 4263 7541 0"))
            assertEquals(iban, "Neplatný IBAN", submit(R.id.ibanInput, R.id.iban, iban))
        // Lowercase letters and another country's IBAN are accepted.
        app.type(R.id.ibanInput, "cz65 0800 0000 1920 0014 5399")
        app.tap(R.id.submitButton)
        assertTrue(app.screen is SummaryFragment)
    }

    companion object {
        /**
         * A GeoJSON Feature whose zuch_id is 101 and whose geometry is a two-point LineString.
         */
        const val SECTION = """{"type":"Feature","properties":{"zuch_id":"101"},"geometry":{"type":"LineString","coordinates":[[21.2572,48.72072],[21.2588,48.72025]]}}"""
    }
}
