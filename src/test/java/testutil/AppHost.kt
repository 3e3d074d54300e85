package testutil

import android.os.Looper
import app.repository.Repository
import app.support.Auth0LoginHandler
import com.auth0.android.Auth0Tenant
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
