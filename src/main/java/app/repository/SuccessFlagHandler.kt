/*
 * Any successful result sets the repository's deliveryConfirmed flag to true, and the result's
 * value is ignored.
 */
package app.repository

import app.network.ApiResult

internal class SuccessFlagHandler(private val repository: Repository) :
    (ApiResult.Success<*>) -> Unit {
    override fun invoke(event: ApiResult.Success<*>) = event.let { success ->
        (success as ApiResult.Success<*>)
        repository.deliveryConfirmed.value = true
    }
}
