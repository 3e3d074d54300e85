package app.repository

import app.network.ApiResult

/** Handles errors by reloading the sections. */
class OnErrorLambda(private val repository: Repository) : (ApiResult.Failure) -> Boolean {

    override fun invoke(it: ApiResult.Failure): Boolean {
        // Sections reload on failure just as they do after a success.
        repository.loadSections()
        return false
    }
}
