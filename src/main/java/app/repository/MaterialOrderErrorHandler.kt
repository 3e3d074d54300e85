package app.repository

import app.network.ApiResult

/** A failed load leaves no stale material order; the failure is still reported. */
class MaterialOrderErrorHandler(private val repository: Repository) : (ApiResult.Failure) -> Boolean {
    override fun invoke(failure: ApiResult.Failure): Boolean {
        repository.materialOrderRequest.value = null
        // The order is cleared before returning false, whatever the kind of failure.
        return false
    }
}
