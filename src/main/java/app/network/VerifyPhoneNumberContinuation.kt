package app.network

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

internal class VerifyPhoneNumberContinuation(private val client: ApiClient, private val otp: String) {
    /**
     * The OTP goes under mobileVerificationOTP as a string, so any leading zeros are kept.
     */
    suspend fun invokeSuspend(): Any? = client.service.verifyMobileNumber(
        JSONObject().apply { put("mobileVerificationOTP", otp) }.toString().toRequestBody("text".toMediaTypeOrNull()),
    )
}
