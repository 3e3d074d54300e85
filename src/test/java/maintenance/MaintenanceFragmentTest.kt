/*
 * Drives the dashboard by writing repository LiveData directly and reading the rendered texts. It
 * feeds maintenanceRequest values in different states, types and start-by formats, a cancelled log
 * passed through MaintenanceResponseHandler, and material orders of different ages for the
 * delivery reminder. The time zone is forced to UTC after launch so the start-by hour is fixed,
 * and the @After method restores the default captured when the test instance was built.
 */
package maintenance

import app.network.ApiResult
import app.repository.MaintenanceResponseHandler
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.data.model.maintenance.FinishStatus
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceLog
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceRequest
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceState
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceType
import sk.eltanor.mobile.zuch.data.model.maintenance.MaterialOrderRequest
import sk.eltanor.mobile.zuch.data.model.maintenance.MaterialOrderRequestStatus
import testutil.AppTest

@RunWith(RobolectricTestRunner::class)
class MaintenanceFragmentTest : AppTest() {
    /**
     * Read when JUnit creates the instance, before the test changes the default zone.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun dashboardShowsTheRequestStateTheStartByTimeAndTheMissedOrExpiredNotice() {
        server.volunteer("ana@example.org")
        launchSignedIn("ana@example.org")
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        // Each call replaces the request and settles the UI, so the states are checked one after
        // another on the same screen.
        fun shown(state: MaintenanceState?, startBy: String? = null, type: MaintenanceType = MaintenanceType.REQUEST): List<String> {
            repository.maintenanceRequest.value = MaintenanceRequest(state = state, text = "Sneh", type = type, shouldStartWorkTo = startBy)
            app.settle()
            return app.texts().dropLast(4) // the grit card and the bottom navigation
        }
        val waiting = listOf("Sneh", str(R.string.accept_maintenance), str(R.string.cancel_item_title))
        assertEquals(waiting, shown(MaintenanceState.WAITING_FOR_RESPONSE))
        // 13:07:09 at +0100 is 12:07 in UTC.
        assertEquals(listOf("${str(R.string.please_start_with_maintenance)} 12:07.", str(R.string.start_maintenance)),
            shown(MaintenanceState.CONFIRMED, "2024-01-05T13:07:09.000000+0100"))
        // microseconds are no milliseconds: 999999 of them do not add 16 minutes
        assertEquals(listOf("${str(R.string.please_start_with_maintenance)} 12:07.", str(R.string.start_maintenance)),
            shown(MaintenanceState.CONFIRMED, "2024-01-05T13:07:09.999999+0100"))
        // another form of the time: the request's text instead
        assertEquals(listOf("Sneh", str(R.string.start_maintenance)), shown(MaintenanceState.CONFIRMED, "2024-01-05T13:07:09+01:00"))
        // REFUSED and a PREVENTIVE request show no maintenance, while IGNORED shows the same
        // accept and cancel options as WAITING_FOR_RESPONSE.
        assertEquals(listOf(str(R.string.no_maintenance)), shown(MaintenanceState.REFUSED))
        assertEquals(waiting, shown(MaintenanceState.IGNORED))
        assertEquals(listOf(str(R.string.no_maintenance)), shown(MaintenanceState.WAITING_FOR_RESPONSE, type = MaintenanceType.PREVENTIVE))
        assertEquals(listOf(str(R.string.maintenance_missed), str(R.string.close)), shown(MaintenanceState.MAINTENANCE_NOT_STARTED))
        // the backend cancelled the log: its time ran out
        MaintenanceResponseHandler(repository, true, null, null)(ApiResult.Success(Response.success(MaintenanceLog(finishStatus = FinishStatus.SERVER_CANCELED))))
        app.settle()
        assertTrue(app.texts().contains(str(R.string.time_to_finish_expired)))

        // the grit delivery is asked about once it is more than 7 days on its way
        fun reminded(days: Long): Boolean {
            // deliveryRequestedAt is the current time at UTC+1 minus the given days, in
            // LocalDateTime's ISO form without an offset.
            repository.materialOrderRequest.value = MaterialOrderRequest(status = MaterialOrderRequestStatus.PENDING_DELIVERY,
                deliveryRequestedAt = LocalDateTime.now(ZoneOffset.ofHours(1)).minusDays(days).toString())
            app.settle()
            return dialog != null
        }
        // listOf evaluates its arguments in order, so the 7-day case is checked before any
        // reminder dialog has appeared.
        assertEquals(listOf(false, true), listOf(reminded(7), reminded(8)))
    }
}
