package app.repository

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sk.eltanor.mobile.zuch.viewmodel.MaintenanceViewModel
import testutil.AppTest

/** The repository's calls against the backend stand-in: a 204 or a 422 tells "nothing yet", any other refusal is an error. */
@RunWith(RobolectricTestRunner::class)
class RepositoryBackendTest : AppTest() {
    @Test
    fun noCurrentMaintenanceAndAnUndispatchedOrderAreHandledWithoutAnError() {
        signIn("jana@example.sk")
        repository.loadCurrentMaintenance()
        idleUntil { repository.noSection.value == true } // 204: the profile is read, it has no section
        assertNull(repository.maintenanceLog.value)

        val maintenance = MaintenanceViewModel()
        maintenance.confirmMaterialDelivery()
        idleUntil { maintenance.deliveryConfirmed.value == false } // 422: not dispatched yet
        assertNull(repository.errorEvents.value)
    }

    @Test
    fun aConfirmationRefusedForAnotherReasonIsAnErrorNotAnUndispatchedOrder() {
        val viewModel = MaintenanceViewModel()
        // The user is signed in before being blocked, so the 403 comes from the confirmation call
        // itself.
        signIn("blokovany@example.sk")
        server.blockUser("blokovany@example.sk")
        viewModel.confirmMaterialDelivery()
        idleUntil { repository.errorEvents.value != null }
        assertEquals(403, repository.errorEvents.value!!.code)
        // A refusal other than 422 leaves deliveryConfirmed unset rather than false.
        assertNull(viewModel.deliveryConfirmed.value)
    }
}
