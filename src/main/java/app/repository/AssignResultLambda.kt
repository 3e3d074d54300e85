package app.repository

import androidx.lifecycle.MutableLiveData
import app.network.ApiResult

/** Stores the result value in the work logs. */
class AssignResultLambda(private val repository: Repository) : (ApiResult.Success2<*>) -> Unit {

    /**
     * Whatever value the result holds is written to the work logs without any check of its type.
     */
    override fun invoke(it: ApiResult.Success2<*>) {
        (repository.worklogs as MutableLiveData<Any?>).value = it.value
    }
}
