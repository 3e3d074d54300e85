/*
 * When invoked, serializes the captured user to JSON with Gson and sends it to the segment request
 * endpoint, returning the bare response so the caller checks its status.
 */
package app.network

import com.google.gson.GsonBuilder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import sk.eltanor.mobile.zuch.data.model.User
import retrofit2.Response

internal class RegisterUserContinuation(private val client: ApiClient, private val user: User) : suspend () -> Response<Unit> {
    override suspend fun invoke() = client.service.requestSegment(
        // Serialize the user with a lenient builder
        GsonBuilder().setLenient().create().toJson(user).toRequestBody("text".toMediaTypeOrNull()),
    )
}
