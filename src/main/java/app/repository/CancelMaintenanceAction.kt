/*
 * Invoking this suspend action asks the remote service for the current maintenance and returns
 * that result unchanged.
 */
package app.repository

import app.network.ApiResult
import retrofit2.Response
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceLog

internal class CancelMaintenanceAction(private val repository: Repository) :
    suspend () -> ApiResult<Response<MaintenanceLog>> {
    override suspend operator fun invoke() =
        repository.remoteService.getCurrentMaintenance()
}
