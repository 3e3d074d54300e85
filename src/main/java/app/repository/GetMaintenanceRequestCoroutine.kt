package app.repository

import app.network.ApiResult
import app.network.GetMaintenanceRequestCall
import retrofit2.Response
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceRequest

/** Loads the last maintenance request for the user's segment; an empty reply means none. */
class GetMaintenanceRequestCoroutine(private val repository: Repository) : suspend () -> ApiResult<Response<MaintenanceRequest>> {
    /**
     * Returns the raw Response; MaintenanceRequestResponseHandler stores its body, and a null body
     * clears the request.
     */
    override suspend fun invoke() = repository.remoteService.let { it.callApi(GetMaintenanceRequestCall(it)) }
}
