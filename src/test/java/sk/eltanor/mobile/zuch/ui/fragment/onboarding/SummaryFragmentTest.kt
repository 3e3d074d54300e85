/*
 * Feeds server validation errors into the summary screen's view model and checks where the app
 * goes. Personal fields lead back to personal info and billing fields to billing info. Each case
 * shows its message in a dialog and, where the field has a layout, sets that layout's error. The
 * summary is reached by navigating straight from the phone-number screen, with a section argument
 * and a user who has an address. After each case the test walks forward to the summary again.
 */
package sk.eltanor.mobile.zuch.ui.fragment.onboarding

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.network.ApiResult
import app.ui.click.ClickHandlerTest.Companion.SECTION
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.data.model.Address
import sk.eltanor.mobile.zuch.data.model.Error
import sk.eltanor.mobile.zuch.data.model.ErrorServerResponse
import sk.eltanor.mobile.zuch.data.model.User
import testutil.AppTest

/** A field the backend rejects on submit: back to the screen that edits it, the field marked, the message shown. */
@RunWith(RobolectricTestRunner::class)
class SummaryFragmentTest : AppTest() {
    private fun reject(key: String, property: String) {
        val summary = app.screen as SummaryFragment
        // Posts a 400 failure as the submit would receive it, without calling the server, and
        // settle lets the screen react and navigate.
        summary.viewModel.errorEvents.value = ApiResult.Failure(400, ErrorServerResponse(listOf(Error(messageKey = key, property = property))))
        app.settle()
    }

    private fun marked(layout: Int) = app.activity.findViewById<TextInputLayout>(layout).error

    @Test
    fun serverFieldErrorsLeadBackToTheirScreenAndField() {
        launchSignedIn("ana@example.org")
        val phone = app.screen as PhoneNumberFragment
        // Sets the repository's current user directly, so the screens that follow have an address
        // without a server round trip.
        phone.viewModel.repository.currentUser = User().apply { address = Address("Košická", null, "3", "Eltanor", "04001") }
        val nav = NavHostFragment.findNavController(phone)
        // Navigating by id skips the phone and map steps, and selectedSection carries the section
        // the way the map step would hand it on.
        nav.navigate(R.id.personalInfoFragment, Bundle().apply { putString("selectedSection", SECTION) })
        app.settle()
        // Navigates to each screen in turn and settles after each one, so the next navigate starts
        // from a screen that is shown.
        fun forward(vararg screens: Int) = screens.forEach {
            nav.navigate(it)
            app.settle()
        }
        forward(R.id.billingInfoFragment, R.id.summaryFragment)

        val cases = listOf(
            Triple("surname", R.id.lastName, "Nesprávne vyplnené pole: Priezvisko"),
            Triple("dateOfBirth", R.id.birthDate, "Musíte byť plnoletý."),
            Triple("address.number", null, "Nesprávne vyplnené pole: Adresa"),
            Triple("correspondenceAddress.street", null, "Nesprávne vyplnené pole: Korešpondenčná adresa"),
            Triple("iban", R.id.iban, "Neplatný IBAN"))
        for ((property, field, message) in cases) {
            // dateOfBirth is rejected with the Adult key, which has its own message. The other
            // fields use the Pattern key, whose message names the field.
            reject(if (property == "dateOfBirth") "error.validation.Adult" else "error.validation.Pattern", property)
            // address.number leads back to personal info, while correspondenceAddress.street goes
            // to billing.
            val personal = property in listOf("surname", "dateOfBirth", "address.number")
            assertEquals(property, if (personal) PersonalInfoFragment::class else BillingInfoFragment::class, app.screen::class)
            assertTrue(property, message in dialogTexts())
            // Only surname, dateOfBirth and iban have a layout to check, since both address cases
            // carry null.
            field?.let { assertEquals(property, "Skontrolujte údaj", marked(it)) }
            if (personal) forward(R.id.billingInfoFragment, R.id.summaryFragment) else forward(R.id.summaryFragment)
        }
        // segmentId maps to no earlier screen, so the summary stays in place.
        reject("error.validation.Pattern", "segmentId")
        assertTrue(app.screen is SummaryFragment)
        assertTrue("Nesprávne vyplnené pole: Úsek" in dialogTexts())
    }
}
