/*
 * Publishes a successful worklog result by writing its value into the repository's worklogs
 * LiveData, which is cast so that any value type is accepted.
 */
package app.repository

import androidx.lifecycle.MutableLiveData
import app.network.ApiResult

internal class WorklogResultHandler(private val repository: Repository) :
    (ApiResult.Success<*>) -> Unit {
    override fun invoke(event: ApiResult.Success<*>) = event.let { success ->
        (repository.worklogs as MutableLiveData<Any?>).value = success.value
    }
}
