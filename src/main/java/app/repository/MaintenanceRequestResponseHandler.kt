package app.repository

import app.network.ApiResult
import retrofit2.Response
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceRequest

/** Stores the loaded maintenance request; a response without a body clears it. */
class MaintenanceRequestResponseHandler(private val repository: Repository) : (ApiResult.Success<*>) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(response: ApiResult.Success<*>) {
        // The unchecked cast holds only for a success from GetMaintenanceRequestCoroutine; any
        // other value type throws ClassCastException here.
        repository.maintenanceRequest.value = (response.value as Response<MaintenanceRequest>).body()
    }
}
