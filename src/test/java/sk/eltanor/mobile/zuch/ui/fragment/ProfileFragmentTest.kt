/*
 * Shows ProfileFragment alone and waits for the user to load. It then marks the user's phone
 * verified and calls updateContactInfo for each stored number form.
 */
package sk.eltanor.mobile.zuch.ui.fragment

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.data.model.User
import testutil.AppTest

@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest : AppTest() {
    @Test
    fun aVerifiedPhoneNumberIsShownInTheInternationalFormInGroupsOfThree() {
        signIn("profil@example.sk")
        val fragment = showAlone(ProfileFragment())
        idleUntil { repository.currentUser != null }
        val phone = fragment.requireView().findViewById<TextView>(R.id.phoneNumber)
        assertEquals(View.GONE, phone.visibility) // not verified yet

        repository.currentUser = User().apply { mobileNumberVerified = true }
        fun shown(stored: String): String {
            repository.mobileNumber = stored
            fragment.updateContactInfo()
            return phone.text.toString()
        }
        // A leading 0, 00421 or +421 all end as +421 in groups of three; a six-digit number is
        // shown as stored.
        assertEquals("+421 905 123 456", shown("0905123456"))
        assertEquals("+421 905 123 456", shown("00421905123456"))
        assertEquals("+421 905 123 456", shown("+421905123456"))
        assertEquals("905123", shown("905123"))
        // Marking the number verified makes the field visible.
        assertEquals(View.VISIBLE, phone.visibility)
    }
}
