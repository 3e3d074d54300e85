package app.repository

import app.network.ApiResult
import app.network.RegisterUserContinuation
import retrofit2.Response

/** Sends the registration (the user's data with the chosen section) as a section request. */
class UserUpdateCoroutine(private val repository: Repository) : suspend () -> ApiResult<Response<Unit>> {
    override suspend fun invoke() = repository.remoteService.let {
        // currentUser must be set before invoke; a null throws NullPointerException when the call
        // runs.
        it.callApi(RegisterUserContinuation(it, repository.currentUser!!))
    }
}
