package app.repository

import app.network.ApiResult
import app.network.CheckVersionCall

internal class CheckVersionAction(private val repository: Repository, private val version: String) {
    /**
     * The version string is sent to the server, which answers with a Boolean.
     */
    suspend operator fun invoke(): ApiResult<Boolean> {
        val remoteService = repository.remoteService
        return remoteService.callApi(
            CheckVersionCall(remoteService, version, null)
        )
    }
}
