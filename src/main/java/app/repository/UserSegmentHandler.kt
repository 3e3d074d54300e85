/*
 * Stores the loaded user in the repository and then loads the geometry of that user's segment. A
 * user without a segmentId posts a Failure to errorEvents instead.
 */
package app.repository

import app.network.ApiResult
import sk.eltanor.mobile.zuch.data.model.User

internal class UserSegmentHandler(private val repository: Repository) :
    (ApiResult.Success<*>) -> Unit {
    override fun invoke(event: ApiResult.Success<*>) = event.let { success ->
        repository.updateUser((success as ApiResult.Success<User>).value)
        val nullableId: String? = success.value.segmentId
        if (nullableId != null) {
            repository.loadSectionGeometry(nullableId)
        } else {
            repository.errorEvents.value = ApiResult.Failure()
        }
        Unit
    }
}
