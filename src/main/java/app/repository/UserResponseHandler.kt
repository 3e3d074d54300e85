package app.repository

import app.network.ApiResult
import sk.eltanor.mobile.zuch.data.model.User

internal class UserResponseHandler(private val repository: Repository) : (ApiResult.Success<*>) -> Unit {
    override fun invoke(o: ApiResult.Success<*>) {
        // Throws ClassCastException unless the result carries a User.
        val response = o
        repository.updateUser(response.value as User)
    }
}
