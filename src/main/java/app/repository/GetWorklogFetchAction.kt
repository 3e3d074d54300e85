/*
 * Fetches the worklogs of the maintainer ID given at construction. It wraps a
 * GetWorklogContinuation in the remote service's callApi and returns the list result.
 */
package app.repository

import app.network.ApiResult
import app.network.GetWorklogContinuation
import sk.eltanor.mobile.zuch.data.model.rewards.Worklog

internal class GetWorklogFetchAction(private val repository: Repository, private val maintainerId: String) :
    suspend () -> ApiResult<ArrayList<Worklog>> {
    override suspend operator fun invoke() =
        repository.remoteService.let { remoteService ->
            remoteService.callApi(GetWorklogContinuation(remoteService, maintainerId))
        }
}
