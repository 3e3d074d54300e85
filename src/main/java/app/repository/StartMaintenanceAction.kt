package app.repository

import app.network.ApiResult
import app.network.StartDelegatedMaintenanceContinuation
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceLog

/** Starts the delegated maintenance (the photo-list submit when there is no own segment to start). */
class StartMaintenanceAction(private val repository: Repository) : suspend () -> ApiResult<MaintenanceLog> {
    override suspend operator fun invoke(): ApiResult<MaintenanceLog> {
        val remoteService = repository.remoteService
        // Wraps the delegated-maintenance start in callApi.
        return remoteService.callApi(StartDelegatedMaintenanceContinuation(remoteService))
    }
}
