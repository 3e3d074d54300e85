package app.repository

import app.network.ApiResult
import retrofit2.Response
import sk.eltanor.mobile.zuch.data.model.maintenance.MaterialOrderRequest

/** Stores the loaded material order; a response without a body clears it. */
class MaterialOrderResponseHandler(private val repository: Repository) : (ApiResult.Success<*>) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(response: ApiResult.Success<*>) {
        // The unchecked cast holds only for a success from GetMaterialOrderCoroutine; any other
        // value type throws ClassCastException.
        repository.materialOrderRequest.value = (response.value as Response<MaterialOrderRequest>).body()
    }
}
