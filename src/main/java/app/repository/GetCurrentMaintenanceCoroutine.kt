package app.repository

import app.network.ApiResult
import retrofit2.Response
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceLog

/** Loads the current maintenance log. Coroutine equivalent of `Repository.getCurrentMaintenance`. */
internal suspend fun Repository.getCurrentMaintenance(): ApiResult<Response<MaintenanceLog>> =
    remoteService.getCurrentMaintenance()
