/*
 * Invoking this action fetches the user profile from the remote service and returns that result
 * directly.
 */
package app.repository

import app.network.ApiResult
import sk.eltanor.mobile.zuch.data.model.User

internal class GetWorklogAction(private val repository: Repository) : suspend () -> ApiResult<User> {
    override suspend operator fun invoke(): ApiResult<User> = repository.remoteService.getProfile()
}
