/*
 * Reads the current maintenance log from a successful response. When the log has an id, it clears
 * both the pending and the delegated request and then cancels that maintenance with the reason
 * given at construction.
 */
package app.repository

import app.network.ApiResult
import retrofit2.Response
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceLog

internal class MaintenanceLogHandler(
    private val repository: Repository,
    private val reason: String
) : (ApiResult.Success<*>) -> Unit {
    override fun invoke(event: ApiResult.Success<*>) = event.let { success ->
        val nullableId: Int? = (success as ApiResult.Success<Response<MaintenanceLog>>).value.body()?.id
        // A missing body or a missing id posts a Failure to errorEvents instead of cancelling.
        if (nullableId != null) {
            repository.maintenanceRequest.value = null
            repository.delegatedRequest.value = null
            repository.cancelMaintenance(nullableId, reason)
        } else {
            repository.errorEvents.value = ApiResult.Failure()
        }
        Unit
    }
}
