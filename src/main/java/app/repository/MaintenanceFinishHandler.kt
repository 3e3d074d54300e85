/*
 * Turns the response to a maintenance finish into a true/false result for the caller. A missing
 * body or a server-cancelled finish yields false, and any other body yields true.
 */
package app.repository

import androidx.lifecycle.MutableLiveData
import app.network.ApiResult
import retrofit2.Response
import sk.eltanor.mobile.zuch.data.model.maintenance.FinishStatus
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceLog

internal class MaintenanceFinishHandler(
    private val result: MutableLiveData<Boolean>,
    private val repository: Repository
) : (ApiResult.Success<*>) -> Unit {
    override fun invoke(event: ApiResult.Success<*>) = event.let { success ->
        val value: MaintenanceLog? = (success as ApiResult.Success<Response<MaintenanceLog>>).value.body()

        // A server cancel also sets the repository's maintenanceCancelled flag, so observers can
        // tell it apart from a plain failure.
        when {
            value == null -> result.value = false
            value.finishStatus == FinishStatus.SERVER_CANCELED -> {
                result.value = false
                repository.maintenanceCancelled.value = true
            }

            else -> result.value = true
        }
        // An explicit Unit keeps invoke's return type matching the handler's function type.
        Unit
    }
}
