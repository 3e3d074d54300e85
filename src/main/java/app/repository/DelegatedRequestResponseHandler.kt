/*
 * Success callback that casts the result value to a Retrofit Response and stores that response's
 * body as the delegated request.
 */
package app.repository

import androidx.lifecycle.MutableLiveData
import app.network.ApiResult
import retrofit2.Response
import sk.eltanor.mobile.zuch.data.model.maintenance.DelegatedMaintenanceRequest

/** Handles the delegated maintenance result by storing the request. */
class DelegatedRequestResponseHandler(private val repository: Repository) : (ApiResult.Success<*>) -> Unit {

    /**
     * Retrofit returns a null body for non-2xx responses, and a null body clears the stored
     * request.
     */
    override fun invoke(response: ApiResult.Success<*>) {
        (repository.delegatedRequest as MutableLiveData<Any?>).value = (response.value as Response<DelegatedMaintenanceRequest?>).body()
    }
}
