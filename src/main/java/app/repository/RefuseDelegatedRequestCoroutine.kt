package app.repository

import app.network.ApiResult
import app.network.RefuseMaintenanceContinuation
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceRequest

/** Refuses the delegated maintenance request. Coroutine equivalent of `Repository.refuseDelegatedMaintenanceRequest`. */
internal suspend fun Repository.refuseDelegatedMaintenanceRequest(): ApiResult<MaintenanceRequest> =
    remoteService.callApi(RefuseMaintenanceContinuation(remoteService, this.delegatedRequest.value!!.id.toString(), null))

/** The refusal of the delegated request as the block that Repository.call runs. */
class RefuseDelegatedRequestCoroutine(private val repository: Repository) : suspend () -> ApiResult<MaintenanceRequest> {
    override suspend fun invoke() = repository.refuseDelegatedMaintenanceRequest()
}
