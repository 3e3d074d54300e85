package app.repository

import app.network.ApiResult
import sk.eltanor.mobile.zuch.data.model.User

internal class SegmentLoadHandler(private val repository: Repository, private val useCache: Boolean) :
    ((Any) -> Any) {
    override fun invoke(event: Any) = event.let { success ->
        repository.updateUser((success as ApiResult.Success<User>).value)
        when {
            // The worklog fetch chains on the same cache setting; no maintainerId posts a Failure
            // instead.
            success.value.segmentRequest?.maintainerId != null -> {
                repository.execute(
                    { GetWorklogSegmentAction(repository, success).invoke() },
                    WorklogResultHandler(repository),
                    useCache = useCache
                )
            }

            else -> repository.errorEvents.value = ApiResult.Failure()
        }
        Unit
    }
}
