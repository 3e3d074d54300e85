package app.repository

import app.network.ApiResult
import app.network.GetWorklogCall
import sk.eltanor.mobile.zuch.data.model.User

internal class GetWorklogSegmentAction(private val repository: Repository, private val userResult: ApiResult.Success<User>) {
    suspend operator fun invoke() =
        repository.remoteService.let { remoteService ->
            remoteService.callApi(GetWorklogCall(remoteService, userResult.value.segmentRequest?.maintainerId!!, null))
        }
}
