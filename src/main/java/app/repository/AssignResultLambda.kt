package app.repository

import androidx.lifecycle.MutableLiveData
import app.network.ApiResult

/** Stores the result value in the work logs. */
class AssignResultLambda(private val repository: Repository) : (ApiResult.Success<*>) -> Unit {

    /**
     * Whatever value the result holds is written to the work logs without any check of its type.
     */
    override fun invoke(it: ApiResult.Success<*>) {
        (repository.worklogs as MutableLiveData<Any?>).value = it.value
    }
}
