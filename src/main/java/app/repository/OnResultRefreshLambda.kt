/*
 * Success callback that stores the result value as the GPS location and then reloads the sections.
 */
package app.repository

import androidx.lifecycle.MutableLiveData
import app.network.ApiResult

/** Stores the result value and loads the sections. */
class OnResultRefreshLambda(private val repository: Repository) : (ApiResult.Success<*>) -> Unit {

    /**
     * The cast skips type checking, so a value of any type is stored.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: ApiResult.Success<*>) {
        (repository.gpsLocation as MutableLiveData<Any?>).value = it.value
        repository.loadSections()
    }
}
