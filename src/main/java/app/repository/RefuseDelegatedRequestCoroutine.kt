package app.repository

import app.network.ApiResult
import app.network.RefuseMaintenanceContinuation

/** Refuses the delegated maintenance request. Coroutine equivalent of `Repository.refuseDelegatedMaintenanceRequest`. */
internal suspend fun Repository.refuseDelegatedMaintenanceRequest(): ApiResult<Unit?> =
    remoteService.callApi(RefuseMaintenanceContinuation(remoteService, this.delegatedRequest.value!!.id.toString(), null, null))
