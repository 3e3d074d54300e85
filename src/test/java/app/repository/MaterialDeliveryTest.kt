package app.repository

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import sk.eltanor.mobile.zuch.viewmodel.MaintenanceViewModel
import testutil.idleUntil
import testutil.prepareHost
import testutil.signIn
import testutil.startBackend
import testutil.stopBackend

/** Only a 422 tells an order not dispatched yet (RepositoryBackendTest); any other refusal is an error. */
@RunWith(RobolectricTestRunner::class)
class MaterialDeliveryTest {
    private val server = startBackend()

    @After
    fun tearDown() {
        server.stopBackend()
        stopKoin()
    }

    @Test
    fun aConfirmationRefusedForAnotherReasonIsAnErrorNotAnUndispatchedOrder() {
        prepareHost()
        val viewModel = MaintenanceViewModel()
        viewModel.repository.signIn("blokovany@example.sk")
        server.blockUser("blokovany@example.sk")
        viewModel.loadMaintenanceLogs()
        idleUntil { viewModel.repository.errorEvents.value != null }
        assertEquals(403, viewModel.repository.errorEvents.value!!.code)
        assertNull(viewModel.submitEnabled.value)
    }
}
