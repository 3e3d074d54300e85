/*
 * Invoking this suspend action fetches the current maintenance from the remote service and returns
 * the wrapped Response as is.
 */
package app.repository

import app.network.ApiResult
import retrofit2.Response
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceLog

internal class CheckCurrentMaintenanceAction(private val repository: Repository) :
    suspend () -> ApiResult<Response<MaintenanceLog>> {
    override suspend operator fun invoke() =
        repository.remoteService.getCurrentMaintenance()
}
