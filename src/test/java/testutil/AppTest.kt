package testutil

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.repository.Repository
import app.support.Auth0LoginHandler
import com.auth0.android.Auth0Tenant
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import sk.eltanor.mobile.zuch.R
import standin.backend.BackendServer
import standin.start.AppRunner

/**
 * A test of the app in its host: the host driver (the device's keystore, the backend stand-in that the app
 * points at), an empty tenant, and Koin stopped after each test. Every account's password is "heslo123".
 */
abstract class AppTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own AppRunner.
     */
    val app = AppRunner()
    val server get() = app.server
    /**
     * This is looked up in Koin on every access, so it follows the Koin context that is current.
     */
    val repository get() = GlobalContext.get().get<Repository>()

    @Before
    fun emptyTenant() = Auth0Tenant.reset()

    @After
    fun stopApp() {
        // The app is stopped before Koin is stopped.
        app.stop()
        stopKoin()
    }

    fun str(id: Int, vararg args: Any): String = RuntimeEnvironment.getApplication().getString(id, *args)

    /** Signs [email] up (unless it was) with its e-mail [verified]; the app stores the session as after Lock's login, then reads it back from storage. */
    fun signIn(email: String, verified: Boolean = true) {
        // Signing up an e-mail that already exists fails. The failure is ignored, so signIn can be
        // called for a returning user.
        runCatching { Auth0Tenant.signUp(email, "heslo123") }
        if (verified) Auth0Tenant.verifyEmail(email)
        // The nulls are arguments the handler is given none of here.
        Auth0LoginHandler(repository, null, null, RuntimeEnvironment.getApplication(), null).onSuccess(Auth0Tenant.login(email, "heslo123"))
        // This drops the cached user, so the next read must come from storage.
        repository.auth0User = null
    }

    /** A returning user: [signIn], then the app launched (one MainActivity, as after Lock's restart with CLEAR_TASK). */
    fun launchSignedIn(email: String): Activity {
        signIn(email)
        return app.launch()
    }

    /** Calls the backend stand-in's API as [email], as the app would (a JSON body, or GET); returns the body. */
    fun BackendServer.api(email: String, path: String, json: String? = null): String {
        // A fresh login for every call, so the token carries the tenant's current claims, such as
        // the verified e-mail.
        val token = Auth0Tenant.login(email, "heslo123").accessToken
        val request = okhttp3.Request.Builder().url("$url/rest/api/v1/$path").header("Authorization", "Bearer $token")
        // With no json the builder stays a GET.
        json?.let { request.post(it.toRequestBody("application/json".toMediaType())) }
        // A non-2xx reply fails with the path and status code.
        return okhttp3.OkHttpClient().newCall(request.build()).execute().use { check(it.isSuccessful) { "$path: ${it.code}" }; it.body!!.string() }
    }

    /**
     * Brings [email] to a volunteer as the backend holds one: signed up (unless it was) with the e-mail verified,
     * the phone number verified by its texted code, then (unless [section] is null) a request for [section],
     * which the staff approve when [approve].
     */
    fun BackendServer.volunteer(email: String, section: String? = "101", phone: String = "09${"%08d".format(email.hashCode().mod(100_000_000))}", approve: Boolean = true) {
        runCatching { Auth0Tenant.signUp(email, "heslo123") }
        Auth0Tenant.verifyEmail(email)
        api(email, "maintainer-self/mobile-number", """{"mobileNumber":"$phone"}""")
        // The code is read only after the number was posted, which is what creates it.
        api(email, "maintainer-self/mobile-number-verify", """{"mobileVerificationOTP":"${lastSmsCode(email)}"}""")
        // A null section stops after phone verification, with no section request made.
        if (section == null) return
        // The local part is capitalised, so "jana@…" gives "Jana".
        api(email, "maintainer-self/segment-request", """{"name":"${email.substringBefore('@').replaceFirstChar { it.uppercase() }}","surname":"Nová","dateOfBirth":"1990-01-01",
            "iban":"SK3112000000198742637541","address":{"street":"Košická","number":"7"},"correspondenceAddressSame":true,"segmentId":"$section"}""")
        if (approve) approveSectionRequest(email)
    }

    /** Runs the main looper until [done] holds (calls answer on other threads), failing after 10 s. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // The looper runs before each check, so work posted by other threads lands before
            // done() is read.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            assertTrue("condition not met in time", System.currentTimeMillis() < end)
            // The short sleep lets background calls progress between checks.
            Thread.sleep(10)
        }
    }

    /** Shows [fragment] alone in an activity with the app's theme, for the rules of one screen. */
    fun <F : Fragment> showAlone(fragment: F): F {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup(), which runs onCreate, so views inflate with the app
        // theme.
        controller.get().setTheme(R.style.Theme_Zuch)
        // commitNow gives the fragment its views before it is returned.
        controller.setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /** The dialog on top while it shows. */
    val dialog get() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /**
     * This throws when no dialog is showing.
     */
    fun dialogTexts() = app.texts(dialog!!.window!!.decorView)

    fun dialogMessage() = dialog?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Presses a button of the alert on top and runs the main looper, without following the app: what it starts stays to be read. */
    fun pressOnly(button: Int) {
        (dialog as AlertDialog).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** On the address screen: picks the first street that [query] finds, types the house [number] and submits. */
    fun enterAddress(query: String, number: String) {
        app.tap(R.id.streetInput)
        app.type(R.id.streetInput, query)
        // The street suggestions load asynchronously, so the list is settled before its first row
        // is clicked.
        app.settle()
        app.activity.findViewById<RecyclerView>(R.id.itemsRecyclerView).getChildAt(0).performClick()
        app.settle()
        app.type(R.id.numberInput, number)
        app.tap(R.id.submitButton)
    }
}
