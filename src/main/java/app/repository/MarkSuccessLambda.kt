/*
 * Success callback that discards the result and only posts true to the repository's finishEvents.
 */
package app.repository

import app.network.ApiResult

/** Signals that the registration (UserUpdateCoroutine) succeeded. */
class MarkSuccessLambda(private val repository: Repository) : (ApiResult.Success<*>) -> Unit {

    @Suppress("UNUSED_PARAMETER")
    override fun invoke(response: ApiResult.Success<*>) {
        repository.finishEvents.value = true
    }
}
