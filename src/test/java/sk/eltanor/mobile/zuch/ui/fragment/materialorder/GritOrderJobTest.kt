/*
 * Runs a grit order end to end through the app and checks the server's record of it. A signed-in
 * volunteer picks two bags, gives the delivery address and confirms, and the order is stored as
 * NEW. Confirming delivery before the order is dispatched brings up a refusal dialog, and the
 * screen offers mail to support. Once the server marks the order dispatched, the same slide marks
 * it DELIVERED.
 */
package sk.eltanor.mobile.zuch.ui.fragment.materialorder

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.ui.fragment.maintenance.MainFragment
import testutil.AppTest

/** Job 14, and job 6's grit-request variant of the address screen. */
@RunWith(RobolectricTestRunner::class)
class GritOrderJobTest : AppTest() {
    @Test
    fun twoBagsAreOrderedAndTheirDeliveryConfirmedOnceDispatched() {
        val email = "grit@example.sk"
        // The defaults give a verified phone and an approved request for section 101, so the
        // launch reaches the main screen, where the grit request is offered.
        server.volunteer(email)
        launchSignedIn(email)
        app.tap(R.id.materialRequestView)
        app.tap(R.id.btn2Bags)
        app.tap(R.id.btnContinue)
        assertTrue("Kam doručiť posyp?" in app.texts())
        enterAddress("kosic", "7")
        assertTrue("Posyp doručíme na adresu Košická 7." in dialogTexts())
        app.press(DialogInterface.BUTTON_POSITIVE)
        assertTrue(app.screen is MainFragment)
        assertTrue(app.texts().containsAll(listOf("Objednávka posypu", "Objednávka sa spracúva.")))
        // The .* gaps need quantity, street and number to appear next to each other and in that
        // order, with status somewhere after them.
        assertTrue(server.api(email, "material-orders/last").matches(Regex(""".*"quantity":2,"street":"Košická","number":"7".*"status":"NEW".*""")))

        app.tap(R.id.materialRequestView)
        app.slide(R.id.slidingButton) // not dispatched yet: 422
        assertTrue("Posyp ešte nebol odoslaný." in dialogTexts())
        app.press(DialogInterface.BUTTON_POSITIVE)

        val mail = app.tapForIntent(R.id.contactAdminBtn)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertArrayEquals(arrayOf(str(R.string.support_email)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))

        // The second slide succeeds only because the server now treats the order as dispatched.
        server.dispatchGritOrder(email)
        app.slide(R.id.slidingButton)
        assertTrue(app.texts().contains("Posyp bol doručený."))
        assertTrue(server.api(email, "material-orders/last").contains("\"status\":\"DELIVERED\""))
        // Three seconds of main-looper time let the delivered message give way to the ordering
        // prompt, and settle runs what that change starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(app.settle().let { app.texts() }.contains("Môžete si objednať posyp."))
    }
}
