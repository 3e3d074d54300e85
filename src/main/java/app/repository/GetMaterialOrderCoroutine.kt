package app.repository

import app.network.ApiResult
import app.network.GetMaterialOrderRequestCall
import retrofit2.Response
import sk.eltanor.mobile.zuch.data.model.maintenance.MaterialOrderRequest

/** Loads the last material (grit) order; an empty reply means none. */
class GetMaterialOrderCoroutine(private val repository: Repository) : suspend () -> ApiResult<Response<MaterialOrderRequest>> {
    /**
     * Returns the raw Response; MaterialOrderResponseHandler stores its body and
     * MaterialOrderErrorHandler clears it on failure.
     */
    override suspend fun invoke() = repository.remoteService.let { it.callApi(GetMaterialOrderRequestCall(it)) }
}
