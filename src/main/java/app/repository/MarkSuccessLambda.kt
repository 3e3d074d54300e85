package app.repository

import app.network.ApiResult

/** Signals that the request succeeded. */
class MarkSuccessLambda(private val repository: Repository) : (ApiResult.Success2<*>) -> Unit {

    /**
     * The result value is ignored; only the finish event is raised.
     */
    @Suppress("UNUSED_PARAMETER")
    override fun invoke(response: ApiResult.Success2<*>) {
        repository.finishEvents.value = true
    }
}
