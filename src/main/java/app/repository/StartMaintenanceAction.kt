package app.repository

import app.network.ApiResult
import app.network.StartDelegatedMaintenanceCall

internal class StartMaintenanceAction(private val repository: Repository) {
    suspend operator fun invoke(): ApiResult<Any> {
        val remoteService = repository.remoteService
        // Wraps the delegated-maintenance start in callApi; the null last argument is passed as
        // given.
        return remoteService.callApi(StartDelegatedMaintenanceCall(remoteService, null))
    }
}
