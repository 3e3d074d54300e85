package app.repository

/**
 * Suspends until the remote service's getProfile call returns, so call it from a coroutine.
 */
public suspend fun Repository.getProfileCoroutine() = Repository.getRemoteService(this).getProfile()
