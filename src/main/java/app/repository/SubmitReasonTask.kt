package app.repository

import app.network.ApiResult
import app.network.RefuseMaintenanceContinuation
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceRequest

/** Refuses the current maintenance request with the reason the user gave. */
class SubmitReasonTask(private val repository: Repository, private val reason: String) :
    suspend () -> ApiResult<MaintenanceRequest> {
    override suspend fun invoke() = repository.remoteService.let {
        // Needs a loaded maintenance request. With none, the !! throws NullPointerException when
        // the task runs, not when it is built.
        it.callApi(RefuseMaintenanceContinuation(it, repository.maintenanceRequest.value!!.id.toString(), reason))
    }
}
