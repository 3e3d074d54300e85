package app.repository

import androidx.lifecycle.MutableLiveData
import app.network.ApiResult

internal class ForwardResponseHandler(private val repository: Repository) :
    ((Any) -> Any) {
    override fun invoke(event: Any) = event.let { success ->
        (repository.maintenanceRequest as MutableLiveData<Any?>).value = (success as ApiResult.Success<*>).value
    }
}
