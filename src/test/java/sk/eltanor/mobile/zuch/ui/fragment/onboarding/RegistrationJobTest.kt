/*
 * Drives the registration forms that follow the choice of a section. The personal info form has
 * required fields and an identity checkbox. The billing form has an optional separate address and
 * an IBAN. Then come the summary and a submit that the server may reject. toSection101 brings a
 * signed-in user through the address and the map to section 101, and submitSummary submits and
 * confirms the dialog. A second test checks the dialog shown to a user banned from section
 * requests.
 */
package sk.eltanor.mobile.zuch.ui.fragment.onboarding

import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.DatePicker
import com.google.android.material.textfield.TextInputLayout
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import sk.eltanor.mobile.zuch.R
import testutil.AppTest

@RunWith(RobolectricTestRunner::class)
class RegistrationJobTest : AppTest() {
    /**
     * Relies on the caller having set up the account with server.volunteer first. The map tap
     * lands on section 101 at the same point SectionMapJobTest uses.
     */
    private fun toSection101() {
        launchSignedIn("ana@example.org")
        app.tap(R.id.adoptSidewalkBtn)
        enterAddress("kos", "3")
        app.tapMap(R.id.mapView, 48.72025, 21.2588, (app.screen as MapFragment).mapboxMap!!)
        app.tap(R.id.btnSave)
    }

    private fun check(id: Int, checked: Boolean) {
        // Sets the box directly instead of tapping it, so the result does not depend on whether it
        // was already ticked.
        app.activity.findViewById<CheckBox>(id).isChecked = checked
    }

    private fun submitSummary() {
        app.tap(R.id.submitButton)
        app.press(DialogInterface.BUTTON_POSITIVE)
    }

    @Test
    fun registrationIsCheckedSummedUpAndSubmitted() {
        server.volunteer("ana@example.org", null, "+421900123456")
        toSection101()
        app.type(R.id.firstNameInput, "Ana")
        app.tap(R.id.submitButton)
        assertEquals(3, app.texts().count { it == "Vyplňte toto pole" }) // surname, birth date, postal code
        // Focus moves to the first empty required field, the surname.
        assertTrue(app.activity.findViewById<View>(R.id.lastNameInput).isFocused)
        assertEquals("Potvrďte, že údaje sú rovnaké ako v doklade totožnosti.", ShadowToast.getTextOfLatestToast())
        app.type(R.id.lastNameInput, "Nová")
        app.tap(R.id.birthDateInput)
        // DatePicker months count from 0, so month 2 is March, which the summary later shows as
        // 1990-03-05.
        dialog!!.findViewById<DatePicker>(R.id.datePicker).updateDate(1990, 2, 5)
        app.press(DialogInterface.BUTTON_POSITIVE)
        app.type(R.id.postalCodeInput, "04001")
        check(R.id.checkBoxSameDataAsId, true)
        app.tap(R.id.submitButton)

        assertTrue(app.screen is BillingInfoFragment)
        assertTrue("Košická 3, Eltanor, 04001" in app.texts())
        // Unticking the box shows the correspondence address fields, which then become required.
        check(R.id.checkBoxSameAddress, false)
        app.tap(R.id.submitButton)
        assertEquals(listOf("Vyplňte toto pole"), app.texts().filter { it == "Vyplňte toto pole" }.distinct())
        assertEquals(5, app.texts().count { it == "Vyplňte toto pole" }) // IBAN and the four address fields
        app.type(R.id.streetInput, "Obchodná")
        app.type(R.id.numberInput, "10")
        app.type(R.id.cityInput, "Eltanor")
        app.type(R.id.postalCodeInput, "04001")
        app.type(R.id.ibanInput, "1279 1200 0000 1987 4263 7541") // mod-97 holds, the country letters are missing
        app.tap(R.id.submitButton)

        assertTrue(app.screen is SummaryFragment)
        // The summary shows the IBAN with its spaces removed.
        assertTrue(app.texts().containsAll(listOf("Ana", "Nová", "1990-03-05", "127912000000198742637541", "Košická", "3",
            "Eltanor", "04001", "Obchodná", "10", "101")))
        submitSummary()
        // the backend rejects the IBAN: back on the billing screen with the field marked
        assertTrue(app.screen is BillingInfoFragment)
        assertEquals("Skontrolujte údaj", app.activity.findViewById<TextInputLayout>(R.id.iban).error)
        assertTrue("Neplatný IBAN" in dialogTexts())

        // A valid IBAN with its country letters, and the billing submit leads back to the summary.
        app.type(R.id.ibanInput, "SK31 1200 0000 1987 4263 7541")
        app.tap(R.id.submitButton)
        submitSummary()
        assertTrue(app.screen is RegistrationCompleteContractFragment)
        val profile = server.api("ana@example.org", "maintainer-self/profile")
        assertTrue(profile, """"iban":"SK3112000000198742637541"""" in profile && """"segmentId":"101"""" in profile)
        // The deadline on screen must match the server's requestValidationDate, taken from the
        // profile JSON and reformatted day.month.year.
        val until = Regex(""""requestValidationDate":"([^"]+)"""").find(profile)!!.groupValues[1]
        val date = LocalDateTime.parse(until).format(DateTimeFormatter.ofPattern("d.M.yyyy"))
        assertTrue("Zmluvu podpíšte do $date." in app.texts())
        app.tap(R.id.submitButton)
        assertTrue(app.screen is OnboardingSummaryFragment)
    }

    @Test
    fun bannedUserGetsTheBannedDialog() {
        server.volunteer("ana@example.org", "103", "+421900123456", approve = false)
        // A ban end far in the future keeps the ban in force whenever the test runs.
        server.banSectionRequest("ana@example.org", LocalDate.of(2099, 3, 5))
        toSection101()
        check(R.id.checkBoxSameDataAsId, true)
        // The three submits pass personal info, billing and summary without any typing, so the
        // test expects the forms to be filled from what the server already holds for this account.
        app.tap(R.id.submitButton)
        app.tap(R.id.submitButton)
        app.tap(R.id.submitButton)
        assertTrue("Údržbu máte zakázanú do 5.3.2099." in dialogTexts())
    }
}
