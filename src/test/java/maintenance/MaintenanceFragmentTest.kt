package maintenance

import app.network.ApiResult
import app.repository.MaintenanceResponseHandler
import app.repository.Repository
import com.auth0.android.Auth0Tenant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import retrofit2.Response
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.data.model.maintenance.FinishStatus
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceLog
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceRequest
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceState
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceType
import sk.eltanor.mobile.zuch.data.model.maintenance.MaterialOrderRequest
import sk.eltanor.mobile.zuch.data.model.maintenance.MaterialOrderRequestStatus
import standin.start.AppRunner
import testutil.volunteer

@RunWith(RobolectricTestRunner::class)
class MaintenanceFragmentTest {
    private val runner = AppRunner()
    private val zone = TimeZone.getDefault()

    @After
    fun tearDown() {
        TimeZone.setDefault(zone)
        runner.stop()
        stopKoin()
    }

    @Test
    fun dashboardShowsTheRequestStateTheStartByTimeAndTheMissedOrExpiredNotice() {
        Auth0Tenant.reset()
        runner.server.volunteer("ana@example.org")
        runner.launch()
        runner.signIn("ana@example.org", "heslo123", signUp = false)
        val repository = KoinJavaComponent.get<Repository>(Repository::class.java)
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        fun str(id: Int) = runner.activity.getString(id)
        fun shown(state: MaintenanceState?, startBy: String? = null, type: MaintenanceType = MaintenanceType.REQUEST): List<String> {
            repository.maintenanceRequest.value = MaintenanceRequest(state = state, text = "Sneh", type = type, shouldStartWorkTo = startBy)
            runner.settle()
            return runner.texts().dropLast(4) // the grit card and the bottom navigation
        }
        val waiting = listOf("Sneh", str(R.string.accept_maintenance), str(R.string.cancel_item_title))
        assertEquals(waiting, shown(MaintenanceState.WAITING_FOR_RESPONSE))
        assertEquals(listOf("${str(R.string.please_start_with_maintenance)} 12:07.", str(R.string.start_maintenance)),
            shown(MaintenanceState.CONFIRMED, "2024-01-05T13:07:09.000000+0100"))
        // another form of the time: the request's text instead
        assertEquals(listOf("Sneh", str(R.string.start_maintenance)), shown(MaintenanceState.CONFIRMED, "2024-01-05T13:07:09+01:00"))
        assertEquals(listOf(str(R.string.no_maintenance)), shown(MaintenanceState.REFUSED))
        assertEquals(waiting, shown(MaintenanceState.IGNORED))
        assertEquals(listOf(str(R.string.no_maintenance)), shown(MaintenanceState.WAITING_FOR_RESPONSE, type = MaintenanceType.PREVENTIVE))
        assertEquals(listOf(str(R.string.maintenance_missed), str(R.string.close)), shown(MaintenanceState.MAINTENANCE_NOT_STARTED))
        // the backend cancelled the log: its time ran out
        MaintenanceResponseHandler(repository, true, null, null)(ApiResult.Success(Response.success(MaintenanceLog(finishStatus = FinishStatus.SERVER_CANCELED))))
        runner.settle()
        assertTrue(runner.texts().contains(str(R.string.time_to_finish_expired)))

        // the grit delivery is asked about once it is more than 7 days on its way
        fun reminded(days: Long): Boolean {
            repository.materialOrderRequest.value = MaterialOrderRequest(status = MaterialOrderRequestStatus.PENDING_DELIVERY,
                deliveryRequestedAt = LocalDateTime.now(ZoneOffset.ofHours(1)).minusDays(days).toString())
            runner.settle()
            return ShadowDialog.getLatestDialog()?.isShowing == true
        }
        assertEquals(listOf(false, true), listOf(reminded(7), reminded(8)))
    }
}
