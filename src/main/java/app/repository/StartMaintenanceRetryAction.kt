package app.repository

import app.network.ApiResult
import app.network.StartMaintenanceCall

internal class StartMaintenanceRetryAction(private val repository: Repository) {
    suspend operator fun invoke(): ApiResult<Any> {
        val remoteService = repository.remoteService
        // Same shape as the delegated start, but builds a StartMaintenanceCall instead.
        return remoteService.callApi(StartMaintenanceCall(remoteService, null))
    }
}
