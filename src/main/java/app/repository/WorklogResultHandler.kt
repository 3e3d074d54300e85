package app.repository

import androidx.lifecycle.MutableLiveData
import app.network.ApiResult

internal class WorklogResultHandler(private val repository: Repository) :
    ((Any) -> Any) {
    override fun invoke(event: Any) = event.let { success ->
        (repository.worklogs as MutableLiveData<Any?>).value = (success as ApiResult.Success<*>).value
    }
}
