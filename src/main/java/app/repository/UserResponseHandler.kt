package app.repository

import app.network.ApiResult
import kotlin.jvm.internal.Lambda
import sk.eltanor.mobile.zuch.data.model.User

internal class UserResponseHandler(private val repository: Repository) : Lambda<Unit>(1), Function1<Any, Unit> {
    override fun invoke(o: Any) {
        // Throws ClassCastException unless the result is ApiResult.Success2 carrying a User.
        val response = o as ApiResult.Success2
        Repository.updateUser(repository, response.value as User)
    }
}
