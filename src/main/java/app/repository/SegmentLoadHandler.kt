/*
 * Stores the loaded user in the repository. Then, when the user's segment request carries a
 * maintainer ID, it starts the worklog fetch, whose result WorklogResultHandler publishes.
 */
package app.repository

import app.network.ApiResult
import sk.eltanor.mobile.zuch.data.model.User

internal class SegmentLoadHandler(private val repository: Repository, private val showError: Boolean) :
    (ApiResult.Success<*>) -> Unit {
    override fun invoke(event: ApiResult.Success<*>) = event.let { success ->
        repository.updateUser((success as ApiResult.Success<User>).value)
        when {
            // The worklog fetch chains on the same showError setting; no maintainerId posts a Failure
            // instead.
            success.value.segmentRequest?.maintainerId != null -> {
                // The action is wrapped in a lambda so that the repository decides when it runs.
                // It reuses this success, whose maintainerId was just checked to be non-null.
                repository.call(
                    { GetWorklogSegmentAction(repository, success).invoke() },
                    WorklogResultHandler(repository),
                    showError = showError
                )
            }

            else -> repository.errorEvents.value = ApiResult.Failure()
        }
        Unit
    }
}
