package app.repository

import app.network.GetWorklogCall

internal class GetWorklogFetchAction(private val repository: Repository, private val maintainerId: String) {
    /**
     * Unlike the segment action, the maintainerId is passed in directly.
     */
    suspend operator fun invoke() =
        repository.remoteService.let { remoteService ->
            remoteService.callApi(GetWorklogCall(remoteService, maintainerId, null))
        }
}
