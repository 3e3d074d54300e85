package testutil

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.auth0.android.Auth0Tenant
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import sk.eltanor.mobile.zuch.R
import standin.start.AppRunner

/**
 * Makes [email] an approved volunteer as the real backend gets one: signed up, e-mail verified,
 * phone number verified, a section requested and approved by the staff; then signs in on the
 * app's login screen, which routes to the dashboard. Returns the user's access token.
 */
fun AppRunner.signInApprovedVolunteer(email: String, password: String = "heslo123"): String {
    Auth0Tenant.reset()
    Auth0Tenant.signUp(email, password)
    Auth0Tenant.verifyEmail(email)
    val token = Auth0Tenant.login(email, password).accessToken!!
    backend(token, "maintainer-self/mobile-number", """{"mobileNumber":"0901234567"}""")
    backend(token, "maintainer-self/mobile-number-verify", """{"mobileVerificationOTP":"${server.lastSmsCode(email)}"}""")
    backend(token, "maintainer-self/segment-request", """{"name":"Eva","surname":"Nová","dateOfBirth":"1990-01-01",
        "iban":"SK3112000000198742637541","address":{"street":"Košická","number":"7"},"correspondenceAddressSame":true,"segmentId":"101"}""")
    server.approveSectionRequest(email)
    launch()
    signIn(email, password, signUp = false)
    clearTask()
    return token
}

/** A call to the backend stand-in as the app makes it (bearer token, JSON body; GET without one); returns the answer's body. */
fun AppRunner.backend(token: String, path: String, json: String? = null): String {
    val request = Request.Builder().url("${server.url}/rest/api/v1/$path").header("Authorization", "Bearer $token")
    json?.let { request.post(it.toRequestBody("application/json".toMediaType())) }
    return OkHttpClient().newCall(request.build()).execute().use {
        check(it.isSuccessful) { "$path: ${it.code}" }
        it.body!!.string()
    }
}

/** Shows [fragment] alone in an activity with the app's theme, for the rules of one screen. */
fun <F : Fragment> showAlone(fragment: F): F {
    val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
    controller.get().setTheme(R.style.Theme_Zuch)
    controller.setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    return fragment
}
