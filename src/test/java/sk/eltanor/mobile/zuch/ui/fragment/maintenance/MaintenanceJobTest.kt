/*
 * Works each maintenance flow through the real screens while the server object plays the city's
 * part and stores every request, log and order. setUp registers ana as a volunteer, and
 * signInWithRequest sends her a request, keeps its id and signs her in. locate grants fine
 * location and sets a fixed GPS position, which later appears on submitted photos. requests and
 * logs parse the server's JSON with Gson, so the assertions read what the server stored, not what
 * the screen shows.
 */
package sk.eltanor.mobile.zuch.ui.fragment.maintenance

import android.Manifest
import android.content.DialogInterface.BUTTON_POSITIVE
import android.location.Location
import android.location.LocationManager
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.time.Clock
import java.time.Duration
import java.time.LocalDateTime
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
import testutil.AppTest

/** Jobs 10-13 as an approved volunteer runs them: the app in its host, the city's steps as calls on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MaintenanceJobTest : AppTest() {
    private val ana = "ana@example.org"
    private val bea = "bea@example.org"

    /**
     * Runs before every test, so ana always has a section; bea is registered only where a test
     * needs her.
     */
    @Before
    fun setUp() = server.volunteer(ana)

    /** Ana's request, then Ana signed in on the dashboard. */
    private fun signInWithRequest() = server.sendMaintenanceRequest(ana, "Odhrňte sneh pred školou").also { launchSignedIn(ana) }

    private fun locate() {
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(application.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.1497; longitude = 17.1264 })
    }

    /** Documents the situation with one photo and submits it. */
    private fun submitPhoto() {
        app.tap(R.id.documentSituation)
        app.tap(R.id.takePhotoButton)
        app.takePhoto()
        app.tap(R.id.submitButton)
    }

    /**
     * containsAll ignores order; the failure message lists every text on screen.
     */
    private fun shows(vararg texts: String) = assertTrue(app.texts().toString(), app.texts().containsAll(texts.toList()))
    private fun requests() = Gson().fromJson(server.maintenanceRequestsOf(ana), Array<MaintenanceRequest>::class.java)
    private fun logs() = Gson().fromJson(server.maintenanceLogsOf(ana), Array<MaintenanceLog>::class.java)

    @Test
    fun dashboardShowsTheRequestByItsStateAndTheGritOrder() {
        // The grit order is placed through the API, then marked as dispatched eight days back, so
        // the delivery reminder appears on sign-in.
        server.api(ana, "material-orders", """{"quantity":2,"street":"Košická","number":"7","districtCode":"529320"}""")
        server.dispatchGritOrder(ana, LocalDateTime.now().minusDays(8))
        launchSignedIn(ana)
        shows(str(R.string.no_maintenance), str(R.string.material_order_pending_delivery))
        assertTrue(str(R.string.material_order_reminder_dialog_title) in dialogTexts())
        app.press(BUTTON_POSITIVE)
        val order = Gson().fromJson(server.gritOrdersOf(ana), Array<MaterialOrderRequest>::class.java).single()
        // Confirming the reminder marks the order DELIVERED on the server.
        assertEquals(MaterialOrderRequestStatus.DELIVERED, order.status)
        // Switching tabs and back leaves the dashboard empty.
        app.tap(R.id.page_2)
        shows(str(R.string.no_rewards))
        app.tap(R.id.page_1)
        shows(str(R.string.no_maintenance))

        server.sendMaintenanceRequest(ana, "Odhrňte sneh pred školou")
        app.pull(R.id.swipeParent)
        // A request sent after sign-in shows up only after a pull-to-refresh.
        shows("Odhrňte sneh pred školou", str(R.string.accept_maintenance))
        app.tap(R.id.submitMaintenanceButton)
        // The expected start-by hour is read from the request the server stored and formatted in
        // the default zone.
        val startBy = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale.US).parse(requests().single().shouldStartWorkTo!!)
        shows("${str(R.string.please_start_with_maintenance)} ${SimpleDateFormat("HH:mm", Locale.US).format(startBy)}.")

        // Four hours later the server marks the request MAINTENANCE_NOT_STARTED, and the dashboard
        // reports it missed.
        server.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofHours(4))
        app.pull(R.id.swipeParent)
        assertEquals(MaintenanceState.MAINTENANCE_NOT_STARTED, requests().single().state)
        shows(str(R.string.maintenance_missed))
        // a maintenance started elsewhere and never finished: the backend cancels it
        server.api(ana, "maintenance-logs", "")
        // Twenty hours on, the log started just before is past its time.
        server.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofHours(20))
        app.pull(R.id.swipeParent)
        shows(str(R.string.time_to_finish_expired))
    }

    @Test
    fun maintenanceIsDocumentedWithPhotosBeforeAndAfter() {
        signInWithRequest()
        app.tap(R.id.submitMaintenanceButton)
        app.tap(R.id.startMaintenanceButton)
        app.tap(R.id.documentSituation)
        locate()
        // Two photos are taken, then one is deleted and the deletion confirmed; a single delete
        // label remains, so one photo is uploaded.
        repeat(2) {
            app.tap(R.id.takePhotoButton)
            app.takePhoto()
        }
        app.tap(R.id.deletePhoto)
        app.press(BUTTON_POSITIVE)
        assertEquals(1, app.texts().count { it == str(R.string.delete) })
        app.tap(R.id.submitButton)
        shows(str(R.string.maintenance_in_progress))
        // Starting creates a log with no finish and one BEFORE photo at the located position.
        val started = logs().single()
        assertNull(started.finish)
        assertEquals(listOf(PhotoType.BEFORE), started.photos!!.map { it.type })
        assertEquals(GpsCoordinates(48.1497, 17.1264), started.photos!!.single().gpsCoordinates)

        // The second submit finishes the work; its photo is the AFTER one, and the log stays
        // linked to the request.
        app.tap(R.id.submitButton)
        submitPhoto()
        shows(str(R.string.no_maintenance))
        val done = logs().single()
        assertEquals(FinishStatus.DONE, done.finishStatus)
        assertEquals(requests().single().id, done.maintenanceRequestId)
        assertEquals(listOf(PhotoType.BEFORE, PhotoType.AFTER), done.photos!!.map { it.type })
    }

    @Test
    fun requestIsRefusedAndMaintenanceCancelledWithAReason() {
        signInWithRequest()
        app.tap(R.id.cancelMaintenanceButton)
        app.tap(R.id.cancelMaintenanceParent)
        app.tap(R.id.submitButton)
        // Refusing without a reason is stopped by the field error.
        assertEquals(str(R.string.error_empty), app.view<TextInputLayout>(R.id.reason).error)
        app.type(R.id.reasonInput, "Som chorý")
        app.tap(R.id.submitButton)
        shows(str(R.string.no_maintenance))
        assertEquals(MaintenanceState.REFUSED, requests().single().state)
        assertEquals("Som chorý", requests().single().refuseReason)

        // A log started on the server with an empty body appears as in progress after refresh.
        server.api(ana, "maintenance-logs", "")
        app.pull(R.id.swipeParent)
        shows(str(R.string.maintenance_in_progress))
        app.tap(R.id.cannotFinishButton)
        app.type(R.id.reasonInput, "Došla soľ")
        app.tap(R.id.submitButton)
        shows(str(R.string.no_maintenance))
        val log = logs().single()
        // Cannot finish stores NOT_FINISHED with the typed note.
        assertEquals(FinishStatus.NOT_FINISHED, log.finishStatus)
        assertEquals("Došla soľ", log.finishNote)
    }

    @Test
    fun requestIsDelegatedByEmailAndADelegatedOneDeclined() {
        server.volunteer(bea, "102")
        val own = signInWithRequest()
        app.tap(R.id.cancelMaintenanceButton)
        app.tap(R.id.delegateMaintenanceParent)
        app.tap(R.id.submitButton)
        // Delegating without an e-mail shows missing_email_error.
        assertEquals(str(R.string.missing_email_error), app.view<TextInputLayout>(R.id.email).error)
        app.type(R.id.emailInput, bea)
        app.tap(R.id.submitButton)
        assertTrue(str(R.string.delegation_confirm_title) in dialogTexts())
        app.press(BUTTON_POSITIVE)
        // After confirmation the request's delegate is bea, and a success toast appears.
        assertEquals(bea, server.delegateOf(own))
        assertEquals(str(R.string.delegation_success), ShadowToast.getTextOfLatestToast())
        shows(str(R.string.no_maintenance))

        val delegated = server.sendMaintenanceRequest(bea, "Za Beu", delegatedTo = ana)
        app.pull(R.id.swipeParent)
        // A request delegated to ana shows the sender with delegated_from_who, a map, a start
        // button and a decline title.
        shows("Bea Nová ${str(R.string.delegated_from_who)}", str(R.string.map), str(R.string.start_maintenance),
            str(R.string.decline_delegated_maintenance_title))
        app.tap(R.id.cancelDelegatedMaintenanceButton)
        app.press(BUTTON_POSITIVE)
        // Declining clears the delegate on the server.
        assertNull(server.delegateOf(delegated))
        shows(str(R.string.no_maintenance))

        // a delegated request is worked on Bea's section, linked to her request, until it is done
        val second = server.sendMaintenanceRequest(bea, "Znova za Beu", delegatedTo = ana)
        app.pull(R.id.swipeParent)
        app.tap(R.id.startDelegatedMaintenanceButton)
        locate()
        submitPhoto()
        // "102" is the section passed to server.volunteer for bea, not ana's.
        assertEquals("102" to second, logs().single().let { it.segmentId to it.maintenanceRequestId })
        app.tap(R.id.submitButton)
        submitPhoto()
        // Finishing with an AFTER photo closes the log as DONE.
        assertEquals(FinishStatus.DONE, logs().single().finishStatus)
        shows(str(R.string.no_maintenance))
    }
}
