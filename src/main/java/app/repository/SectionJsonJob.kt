package app.repository

import app.network.ApiResult

internal class SectionJsonJob(private val repository: Repository) {
    /**
     * Returns the profile call result unchanged; callers must check its result type.
     */
    suspend operator fun invoke(): ApiResult<*> {
        val service = repository.remoteService
        val call = service.getProfile()
        return call
    }
}
