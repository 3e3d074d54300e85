/*
 * Success callback that ignores the result value and sets the repository's delegated request to
 * null.
 */
package app.repository

import app.network.ApiResult

/** Clears the delegated maintenance request. */
class ClearDelegatedRequestLambda(private val repository: Repository) : (ApiResult.Success<*>) -> Unit {

    override fun invoke(it: ApiResult.Success<*>) {
        repository.delegatedRequest.value = null
    }
}
