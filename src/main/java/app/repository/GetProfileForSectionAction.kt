/*
 * Fetches the signed-in user's profile as a suspendable action through the repository's remote
 * service, returning its ApiResult unchanged.
 */
package app.repository

import app.network.ApiResult
import sk.eltanor.mobile.zuch.data.model.User

internal class GetProfileForSectionAction(private val repository: Repository) : suspend () -> ApiResult<User> {
    override suspend operator fun invoke(): ApiResult<User> {
        val service = repository.remoteService
        val call = service.getProfile()
        return call
    }
}
