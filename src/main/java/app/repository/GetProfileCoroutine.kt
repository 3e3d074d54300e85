package app.repository

import app.network.ApiResult
import sk.eltanor.mobile.zuch.data.model.User

/**
 * Suspends until the remote service's getProfile call returns, so call it from a coroutine.
 */
public suspend fun Repository.getProfileCoroutine() = remoteService.getProfile()

/** The profile fetch as the block that Repository.call runs. */
class GetProfileCoroutine(private val repository: Repository) : suspend () -> ApiResult<User> {
    override suspend fun invoke() = repository.getProfileCoroutine()
}
