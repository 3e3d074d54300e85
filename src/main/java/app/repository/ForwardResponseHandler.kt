/*
 * Writes the value of any successful result into the repository's maintenanceRequest LiveData,
 * which is cast so that any value type is accepted.
 */
package app.repository

import androidx.lifecycle.MutableLiveData
import app.network.ApiResult

internal class ForwardResponseHandler(private val repository: Repository) :
    (ApiResult.Success<*>) -> Unit {
    override fun invoke(event: ApiResult.Success<*>) = event.let { success ->
        (repository.maintenanceRequest as MutableLiveData<Any?>).value = success.value
    }
}
