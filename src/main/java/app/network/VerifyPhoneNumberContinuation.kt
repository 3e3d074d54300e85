/*
 * When invoked, sends the entered one-time code as mobileVerificationOTP in a JSON body and
 * returns the wrapped verification response, so callers can check the status before reading the
 * body.
 */
package app.network

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject
import retrofit2.Response
import sk.eltanor.mobile.zuch.data.model.PhoneVerificationResponse

internal class VerifyPhoneNumberContinuation(private val client: ApiClient, private val otp: String) : suspend () -> Response<PhoneVerificationResponse> {
    override suspend fun invoke() = client.service.verifyMobileNumber(
        JSONObject().apply { put("mobileVerificationOTP", otp) }.toString().toRequestBody("text".toMediaTypeOrNull()),
    )
}
