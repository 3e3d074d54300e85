package app.repository

import app.network.ApiResult

internal class SuccessFlagHandler(private val repository: Repository) :
    ((Any) -> Any) {
    override fun invoke(event: Any) = event.let { success ->
        (success as ApiResult.Success<*>)
        repository.flagEvents.value = true
    }
}
