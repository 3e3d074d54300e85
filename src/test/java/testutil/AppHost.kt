package testutil

import android.os.Looper
import app.repository.Repository
import app.support.Auth0LoginHandler
import com.auth0.android.Auth0Tenant
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sk.eltanor.mobile.zuch.BaseApplication
import standin.backend.BackendServer

/** The app as Robolectric starts it from the manifest: BaseApplication with Koin's real modules. */
val app get() = RuntimeEnvironment.getApplication() as BaseApplication

/** What the device and the sign-in service hold before the app runs: the keystore, an empty tenant. */
fun prepareHost() {
    standin.keystore.AndroidKeyStoreProvider.install()
    Auth0Tenant.reset()
}

/** Starts the backend stand-in and points the app at it; [stopBackend] undoes both. */
fun startBackend() = BackendServer(Auth0Tenant::emailOf).also { System.setProperty("zuch.backend.url", it.url) }

fun BackendServer.stopBackend() {
    stop()
    System.clearProperty("zuch.backend.url")
}

/** Signs [email] up (its e-mail [verified] by the link); the app stores the credentials as after Lock's login, then reads them back from storage. */
fun Repository.signIn(email: String, verified: Boolean = true) {
    Auth0Tenant.signUp(email, "heslo")
    if (verified) Auth0Tenant.verifyEmail(email)
    Auth0LoginHandler(this, null, null, app, null).onSuccess(Auth0Tenant.login(email, "heslo"))
    auth0User = null
}

/** Runs the main looper until [done] holds (calls answer on other threads), failing after 10 s. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        assertTrue("condition not met in time", System.currentTimeMillis() < end)
        Thread.sleep(10)
    }
}

/** Calls the backend stand-in's API as [email] (password "heslo123"), as the app would (a JSON body, or GET); returns the body. */
fun BackendServer.api(email: String, path: String, json: String? = null): String {
    val token = Auth0Tenant.login(email, "heslo123").accessToken
    val request = okhttp3.Request.Builder().url("$url/rest/api/v1/$path").header("Authorization", "Bearer $token")
    json?.let { request.post(it.toRequestBody("application/json".toMediaType())) }
    return okhttp3.OkHttpClient().newCall(request.build()).execute().use { check(it.isSuccessful) { "$path: ${it.code}" }; it.body!!.string() }
}

/**
 * Brings [email] to a volunteer as the backend holds one: signed up with the e-mail verified, the phone
 * number verified by its texted code, then (unless [section] is null) a request for [section], which
 * the staff approve when [approve].
 */
fun BackendServer.volunteer(email: String, section: String? = "101", phone: String = "09${"%08d".format(email.hashCode().mod(100_000_000))}", approve: Boolean = true) {
    Auth0Tenant.signUp(email, "heslo123")
    Auth0Tenant.verifyEmail(email)
    api(email, "maintainer-self/mobile-number", """{"mobileNumber":"$phone"}""")
    api(email, "maintainer-self/mobile-number-verify", """{"mobileVerificationOTP":"${lastSmsCode(email)}"}""")
    if (section == null) return
    api(email, "maintainer-self/segment-request", """{"name":"${email.substringBefore('@').replaceFirstChar { it.uppercase() }}","surname":"Nová","dateOfBirth":"1990-01-01",
        "iban":"SK3112000000198742637541","address":{"street":"Košická","number":"7"},"correspondenceAddressSame":true,"segmentId":"$section"}""")
    if (approve) approveSectionRequest(email)
}
