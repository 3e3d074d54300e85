package sk.eltanor.mobile.zuch.ui.fragment.materialorder

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import sk.eltanor.mobile.zuch.R
import standin.start.AppRunner
import testutil.api
import testutil.signInApprovedVolunteer

@RunWith(RobolectricTestRunner::class)
class GritOrderJobTest {
    private val runner = AppRunner()

    @After
    fun tearDown() {
        runner.stop()
        stopKoin()
    }

    @Test
    fun twoBagsAreOrderedAndTheirDeliveryConfirmedOnceDispatched() {
        val email = "grit@example.sk"
        runner.signInApprovedVolunteer(email)
        runner.tap(R.id.materialRequestView)
        runner.tap(R.id.btn2Bags)
        runner.tap(R.id.btnContinue)
        runner.tap(R.id.streetInput)
        runner.type(R.id.streetInput, "kosic")
        runner.settle()
        runner.tapText("Košická")
        runner.type(R.id.numberInput, "7")
        runner.tap(R.id.submitButton)
        runner.press(DialogInterface.BUTTON_POSITIVE)
        assertTrue(runner.texts().contains("Objednávka sa spracúva."))
        assertTrue(runner.server.api(email, "material-orders/last").matches(Regex(""".*"quantity":2,"street":"Košická","number":"7".*"status":"NEW".*""")))

        runner.tap(R.id.materialRequestView)
        runner.slide(R.id.slidingButton) // not dispatched yet: 422
        assertTrue(runner.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Posyp ešte nebol odoslaný."))
        runner.press(DialogInterface.BUTTON_POSITIVE)

        runner.view<android.view.View>(R.id.contactAdminBtn).performClick()
        val mail = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertArrayEquals(arrayOf(runner.activity.getString(R.string.support_email)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))

        runner.server.dispatchGritOrder(email)
        runner.slide(R.id.slidingButton)
        assertTrue(runner.texts().contains("Posyp bol doručený."))
        assertTrue(runner.server.api(email, "material-orders/last").contains("\"status\":\"DELIVERED\""))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(runner.settle().let { runner.texts() }.contains("Môžete si objednať posyp."))
    }
}
