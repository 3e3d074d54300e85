package app.repository

import app.network.ApiResult
import app.network.DelegateMaintenanceCall
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceRequest

/** Delegates the current maintenance request. Coroutine equivalent of `Repository.delegateMaintenance`. */
internal suspend fun Repository.delegateMaintenance(reason: String): ApiResult<MaintenanceRequest> =
    remoteService.callApi(DelegateMaintenanceCall(remoteService, this.maintenanceRequest.value!!.id!!.toString(), reason))
