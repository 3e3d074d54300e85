/*
 * Submits the repository's current maintenance request to the server by its id, through callApi.
 */
package app.repository

import app.network.ApiResult
import app.network.SubmitMaintenanceContinuation
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceRequest

internal class SubmitMaintenanceRequestAction(private val repository: Repository) :
    suspend () -> ApiResult<MaintenanceRequest> {
    override suspend operator fun invoke(): ApiResult<MaintenanceRequest> {
        val remoteService = repository.remoteService
        // The id is read when the action is invoked, not when it is built, and the call throws if
        // maintenanceRequest is null at that time.
        val requestId = repository.maintenanceRequest.value!!.id.toString()
        return remoteService.callApi(SubmitMaintenanceContinuation(remoteService, requestId))
    }
}
