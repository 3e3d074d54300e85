/*
 * When invoked, sends the new mobile number as a one-field JSON body to request a number change;
 * the caller reads success from the returned response.
 */
package app.network

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject
import retrofit2.Response

internal class SendPhoneNumberContinuation(private val client: ApiClient, private val mobileNumber: String) : suspend () -> Response<Unit> {
    override suspend fun invoke() = client.service.requestMobileNumberChange(
        JSONObject().apply { put("mobileNumber", mobileNumber) }.toString().toRequestBody("text".toMediaTypeOrNull()),
    )
}
