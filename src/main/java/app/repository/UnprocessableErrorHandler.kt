/*
 * A failure with code 422 sets deliveryConfirmed to false and returns true. Any other code, or a
 * missing code, returns false.
 */
package app.repository

import app.network.ApiResult

internal class UnprocessableErrorHandler(private val repository: Repository) :
    (ApiResult.Failure) -> Boolean {
    override fun invoke(event: ApiResult.Failure) = event.let { failure ->
        failure.code?.let { code ->
            when (code) {
                422 -> {
                    repository.deliveryConfirmed.value = false
                    true
                }
                else -> false
            }
        } ?: false
    }
}
