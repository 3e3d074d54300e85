package app.repository

import app.network.ApiResult
import app.network.GetDelegatedMaintenanceCall
import retrofit2.Response
import sk.eltanor.mobile.zuch.data.model.maintenance.DelegatedMaintenanceRequest

/** Loads the delegated maintenance request. Coroutine equivalent of `Repository.getDelegatedRequest`. */
internal suspend fun Repository.getDelegatedRequest(): ApiResult<Response<DelegatedMaintenanceRequest>> =
    remoteService.callApi(GetDelegatedMaintenanceCall(remoteService))

/** The delegated-request fetch as the block that Repository.call runs. */
class GetDelegatedRequestCoroutine(private val repository: Repository) :
    suspend () -> ApiResult<Response<DelegatedMaintenanceRequest>> {
    override suspend fun invoke() = repository.getDelegatedRequest()
}
