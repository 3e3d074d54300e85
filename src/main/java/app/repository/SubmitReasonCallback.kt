package app.repository

import app.network.ApiResult

/** The request is refused: it is dropped and the refusal screen is told it was saved. */
class SubmitReasonCallback(private val repository: Repository) : (ApiResult.Success<*>) -> Unit {
    override fun invoke(response: ApiResult.Success<*>) {
        // The request is cleared first, so observers of maintenanceCancelled find no request left.
        repository.maintenanceRequest.value = null
        repository.maintenanceCancelled.value = true
    }
}
