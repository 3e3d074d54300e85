/*
 * Fetches worklogs for the maintainer named in an already loaded user's segment request.
 */
package app.repository

import app.network.ApiResult
import app.network.GetWorklogContinuation
import sk.eltanor.mobile.zuch.data.model.User
import sk.eltanor.mobile.zuch.data.model.rewards.Worklog

internal class GetWorklogSegmentAction(private val repository: Repository, private val userResult: ApiResult.Success<User>) :
    suspend () -> ApiResult<ArrayList<Worklog>> {
    /**
     * Throws if segmentRequest or its maintainerId is null; SegmentLoadHandler builds this action
     * only after it has checked that maintainerId is present.
     */
    override suspend operator fun invoke() =
        repository.remoteService.let { remoteService ->
            remoteService.callApi(GetWorklogContinuation(remoteService, userResult.value.segmentRequest?.maintainerId!!))
        }
}
