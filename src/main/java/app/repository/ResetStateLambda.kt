package app.repository

import app.network.ApiResult

/** Signals the submit and clears the maintenance request. */
class ResetStateLambda(private val repository: Repository) : (ApiResult.Success<*>) -> Unit {

    override fun invoke(it: ApiResult.Success<*>) {
        // Raises the submit event before clearing the request, so observers see the submit first.
        repository.maintenanceDelegated.value = true
        repository.maintenanceRequest.value = null
    }
}
