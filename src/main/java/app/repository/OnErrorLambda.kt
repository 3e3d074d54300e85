package app.repository

import app.network.ApiResult

/** Handles errors by reloading the sections. */
class OnErrorLambda(private val repository: Repository) : (ApiResult.Failure2<*>) -> Boolean {

    override fun invoke(it: ApiResult.Failure2<*>): Boolean {
        // Sections reload on failure just as they do after a success.
        repository.loadSections()
        return false
    }
}
