package app.repository

import app.network.ApiResult
import app.network.DelegateMaintenanceCall

/** Delegates the current maintenance request. Coroutine equivalent of `Repository.delegateMaintenance`. */
internal suspend fun Repository.delegateMaintenance(reason: String): ApiResult<Unit?> =
    remoteService.callApi(DelegateMaintenanceCall(remoteService, this.maintenanceRequest.value!!.id!!.toString(), reason, null))
