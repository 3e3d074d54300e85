package app.network

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import sk.eltanor.mobile.zuch.data.model.User

internal class RegisterUserContinuation(private val client: ApiClient, private val user: User) {
    /**
     * Unlike the other calls, this body is the whole serialized User, not hand-built JSON.
     */
    suspend fun invokeSuspend(): Any? = client.service.getSegment(
        // Serialize the user with a builder that has its flag enabled
        d9.i_2().apply { l = true }.a().k(user).toString().toRequestBody("text".toMediaTypeOrNull()),
    )
}
