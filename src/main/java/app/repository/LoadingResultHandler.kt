/*
 * Handles a successful result by posting its value as the repository's maintenance log and then
 * setting maintenanceStarted to true.
 */
package app.repository

import app.network.ApiResult
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceLog

class LoadingResultHandler(private val repository: Repository) : (ApiResult.Success<*>) -> Unit {
    override fun invoke(o: ApiResult.Success<*>) {
        // The started log is published before maintenanceStarted gets true.
        val response = o
        // The unchecked cast throws ClassCastException for a non-MaintenanceLog value.
        repository.maintenanceLog.postValue(response.value as MaintenanceLog)
        repository.maintenanceStarted.postValue(true)
    }
}
