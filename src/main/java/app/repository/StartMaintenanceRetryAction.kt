package app.repository

import app.network.ApiResult
import app.network.StartMaintenanceContinuation
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceLog

/** Starts a maintenance on the user's own segment (the photo-list submit). */
class StartMaintenanceRetryAction(private val repository: Repository) : suspend () -> ApiResult<MaintenanceLog> {
    override suspend operator fun invoke(): ApiResult<MaintenanceLog> {
        val remoteService = repository.remoteService
        // Same shape as the delegated start, but builds a StartMaintenanceContinuation instead.
        return remoteService.callApi(StartMaintenanceContinuation(remoteService))
    }
}
