package sk.eltanor.mobile.zuch.ui.fragment.maintenance

import android.Manifest
import android.content.DialogInterface.BUTTON_POSITIVE
import android.location.Location
import android.location.LocationManager
import com.auth0.android.Auth0Tenant
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.time.Clock
import java.time.Duration
import java.time.LocalDateTime
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.data.model.GpsCoordinates
import sk.eltanor.mobile.zuch.data.model.maintenance.FinishStatus
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceLog
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceRequest
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceState
import sk.eltanor.mobile.zuch.data.model.maintenance.MaterialOrderRequest
import sk.eltanor.mobile.zuch.data.model.maintenance.MaterialOrderRequestStatus
import sk.eltanor.mobile.zuch.data.model.maintenance.PhotoType
import standin.start.AppRunner
import testutil.api
import testutil.volunteer

/** Jobs 10-13 as an approved volunteer runs them: the app in its host, the city's steps as calls on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MaintenanceJobTest {
    private val runner = AppRunner()
    private val server = runner.server
    private val ana = "ana@example.org"
    private val bea = "bea@example.org"

    @Before
    fun setUp() {
        Auth0Tenant.reset()
        server.volunteer(ana)
    }

    @After
    fun tearDown() {
        runner.stop()
        stopKoin()
    }

    private fun signIn() {
        runner.launch()
        runner.signIn(ana, "heslo123", signUp = false)
    }

    private fun str(id: Int) = runner.activity.getString(id)
    private fun shows(vararg texts: String) = assertTrue(runner.texts().toString(), runner.texts().containsAll(texts.toList()))
    private fun dialogShows(text: String) = assertTrue(runner.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(text))
    private fun requests() = Gson().fromJson(server.maintenanceRequestsOf(ana), Array<MaintenanceRequest>::class.java)
    private fun logs() = Gson().fromJson(server.maintenanceLogsOf(ana), Array<MaintenanceLog>::class.java)

    @Test
    fun dashboardShowsTheRequestByItsStateAndTheGritOrder() {
        server.api(ana, "material-orders", """{"quantity":2,"street":"Košická","number":"7","districtCode":"529320"}""")
        server.dispatchGritOrder(ana, LocalDateTime.now().minusDays(8))
        signIn()
        shows(str(R.string.no_maintenance), str(R.string.material_order_pending_delivery))
        dialogShows(str(R.string.material_order_reminder_dialog_title))
        runner.press(BUTTON_POSITIVE)
        val order = Gson().fromJson(server.gritOrdersOf(ana), Array<MaterialOrderRequest>::class.java).single()
        assertEquals(MaterialOrderRequestStatus.DELIVERED, order.status)
        runner.tap(R.id.page_2)
        shows(str(R.string.no_rewards))
        runner.tap(R.id.page_1)
        shows(str(R.string.no_maintenance))

        server.sendMaintenanceRequest(ana, "Odhrňte sneh pred školou")
        runner.pull(R.id.swipeParent)
        shows("Odhrňte sneh pred školou", str(R.string.accept_maintenance))
        runner.tap(R.id.submitMaintenanceButton)
        val startBy = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale.US).parse(requests().single().shouldStartWorkTo!!)
        shows("${str(R.string.please_start_with_maintenance)} ${SimpleDateFormat("HH:mm", Locale.US).format(startBy)}.")

        server.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofHours(4))
        runner.pull(R.id.swipeParent)
        assertEquals(MaintenanceState.MAINTENANCE_NOT_STARTED, requests().single().state)
        shows(str(R.string.maintenance_missed))
        // a maintenance started elsewhere and never finished: the backend cancels it
        server.api(ana, "maintenance-logs", "")
        server.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofHours(20))
        runner.pull(R.id.swipeParent)
        shows(str(R.string.time_to_finish_expired))
    }

    @Test
    fun maintenanceIsDocumentedWithPhotosBeforeAndAfter() {
        server.sendMaintenanceRequest(ana, "Odhrňte sneh pred školou")
        signIn()
        runner.tap(R.id.submitMaintenanceButton)
        runner.tap(R.id.startMaintenanceButton)
        runner.tap(R.id.documentSituation)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.1497; longitude = 17.1264 })
        repeat(2) {
            runner.tap(R.id.takePhotoButton)
            runner.takePhoto()
        }
        runner.tap(R.id.deletePhoto)
        runner.press(BUTTON_POSITIVE)
        assertEquals(1, runner.texts().count { it == str(R.string.delete) })
        runner.tap(R.id.submitButton)
        shows(str(R.string.maintenance_in_progress))
        val started = logs().single()
        assertNull(started.finish)
        assertEquals(listOf(PhotoType.BEFORE), started.photos!!.map { it.type })
        assertEquals(GpsCoordinates(48.1497, 17.1264), started.photos!!.single().gpsCoordinates)

        runner.tap(R.id.submitButton)
        runner.tap(R.id.documentSituation)
        runner.tap(R.id.takePhotoButton)
        runner.takePhoto()
        runner.tap(R.id.submitButton)
        shows(str(R.string.no_maintenance))
        val done = logs().single()
        assertEquals(FinishStatus.DONE, done.finishStatus)
        assertEquals(listOf(PhotoType.BEFORE, PhotoType.AFTER), done.photos!!.map { it.type })
    }

    @Test
    fun requestIsRefusedAndMaintenanceCancelledWithAReason() {
        server.sendMaintenanceRequest(ana, "Odhrňte sneh pred školou")
        signIn()
        runner.tap(R.id.cancelMaintenanceButton)
        runner.tap(R.id.cancelMaintenanceParent)
        runner.tap(R.id.submitButton)
        assertEquals(str(R.string.error_empty), runner.view<TextInputLayout>(R.id.reason).error)
        runner.type(R.id.reasonInput, "Som chorý")
        runner.tap(R.id.submitButton)
        shows(str(R.string.no_maintenance))
        assertEquals(MaintenanceState.REFUSED, requests().single().state)
        assertEquals("Som chorý", requests().single().refuseReason)

        server.api(ana, "maintenance-logs", "")
        runner.pull(R.id.swipeParent)
        shows(str(R.string.maintenance_in_progress))
        runner.tap(R.id.cannotFinishButton)
        runner.type(R.id.reasonInput, "Došla soľ")
        runner.tap(R.id.submitButton)
        shows(str(R.string.no_maintenance))
        val log = logs().single()
        assertEquals(FinishStatus.NOT_FINISHED, log.finishStatus)
        assertEquals("Došla soľ", log.finishNote)
    }

    @Test
    fun requestIsDelegatedByEmailAndADelegatedOneDeclined() {
        server.volunteer(bea, "102")
        val own = server.sendMaintenanceRequest(ana, "Odhrňte sneh pred školou")
        signIn()
        runner.tap(R.id.cancelMaintenanceButton)
        runner.tap(R.id.delegateMaintenanceParent)
        runner.tap(R.id.submitButton)
        assertEquals(str(R.string.missing_email_error), runner.view<TextInputLayout>(R.id.email).error)
        runner.type(R.id.emailInput, bea)
        runner.tap(R.id.submitButton)
        dialogShows(str(R.string.delegation_confirm_title))
        runner.press(BUTTON_POSITIVE)
        assertEquals(bea, server.delegateOf(own))
        assertEquals(str(R.string.delegation_success), ShadowToast.getTextOfLatestToast())
        shows(str(R.string.no_maintenance))

        val delegated = server.sendMaintenanceRequest(bea, "Za Beu", delegatedTo = ana)
        runner.pull(R.id.swipeParent)
        shows("Bea Nová ${str(R.string.delegated_from_who)}", str(R.string.map), str(R.string.start_maintenance),
            str(R.string.decline_delegated_maintenance_title))
        runner.tap(R.id.cancelDelegatedMaintenanceButton)
        runner.press(BUTTON_POSITIVE)
        assertNull(server.delegateOf(delegated))
        shows(str(R.string.no_maintenance))
    }
}
