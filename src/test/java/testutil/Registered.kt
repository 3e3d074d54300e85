package testutil

import com.auth0.android.Auth0Tenant
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import standin.backend.BackendServer

/**
 * What [email]'s app sends to the backend on the way to a section: the phone number and its code,
 * then the request for [section] (none when null); the staff approve it when [approve]. The e-mail is verified.
 */
fun BackendServer.registered(email: String, phone: String, section: String? = null, approve: Boolean = true) {
    Auth0Tenant.signUp(email, "heslo123")
    Auth0Tenant.verifyEmail(email)
    fun post(path: String, json: String) = call(email, path, json)
    post("maintainer-self/mobile-number", """{"mobileNumber":"$phone"}""")
    post("maintainer-self/mobile-number-verify", """{"mobileVerificationOTP":"${lastSmsCode(email)}"}""")
    if (section == null) return
    post("maintainer-self/segment-request", """{"name":"Ján","surname":"Malý","dateOfBirth":"1980-01-02",
        "iban":"SK3112000000198742637541","address":{"street":"Košická","number":"1","city":"Eltanor","postalCode":"04001"},
        "segmentId":"$section"}""")
    if (approve) approveSectionRequest(email)
}

/** [email]'s call to the backend (a GET without [json]); the answer's body. */
fun BackendServer.call(email: String, path: String, json: String? = null): String {
    val request = Request.Builder().url("$url/zuch-be/rest/api/v1/$path")
        .header("Authorization", "Bearer ${Auth0Tenant.login(email, "heslo123").accessToken}")
    json?.let { request.post(it.toRequestBody("application/json".toMediaType())) }
    return OkHttpClient().newCall(request.build()).execute().use { check(it.isSuccessful) { "$path: ${it.code}" }; it.body!!.string() }
}
