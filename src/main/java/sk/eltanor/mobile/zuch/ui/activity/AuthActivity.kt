/*
 * Signs the user in through the Auth0 Lock widget. onCreate builds a Lock from the injected Auth0
 * account and authCallback, then at once launches Lock's own sign-in screen. Results come back
 * through authCallback, which passes credentials to LockResultHandler or shows a toast. The Lock
 * is held in a nullable field from onCreate until onDestroy releases and clears it. The companion
 * lets other code start this screen in a new task and reach the injected Repository.
 */
package sk.eltanor.mobile.zuch.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.repository.Repository
import app.ui.click.LockResultHandler
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.lock.AuthenticationCallback
import com.auth0.android.lock.Lock
import com.auth0.android.result.Credentials
import org.koin.android.ext.android.inject
import sk.eltanor.mobile.zuch.R

class AuthActivity : AppCompatActivity() {

    private val auth0Account: Auth0 by inject()

    private val session: Repository by inject()

    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while the activity is
     * alive.
     */
    private var lock: Lock? = null

    /**
     * Created with the instance, so it already exists when onCreate passes it to the Lock builder.
     */
    private val authCallback = object : AuthenticationCallback() {
        override fun onAuthentication(credentials: Credentials) {
            // clears the old session, saves the e-mail and its verified flag from the ID token and
            // the Auth0User, then restarts MainActivity
            LockResultHandler.onAuthentication(this@AuthActivity, credentials)
        }

        override fun onError(error: AuthenticationException) {
            // Any sign-in error is shown for the long toast duration.
            Toast.makeText(this@AuthActivity, R.string.error_unknown, Toast.LENGTH_LONG).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        installSplashScreen()

        // The scope asks for an ID token with profile and email claims plus a refresh token
        // (offline_access). The audience names the API the access token is issued for. After
        // sign-up, the user is signed in directly.
        lock = Lock.newBuilder(auth0Account, authCallback)
            .withScope("openid profile offline_access email")
            .setPrivacyURL("https://www.eltanor.sk/mesto/ochrana-osobnych-udajov")
            .setTermsURL("https://zimnaudrzba.eltanor.sk/podmienky-pouzivania-aplikacie")
            .withAudience("https://zimna-udrzba-api/api")
            .allowShowPassword(true)
            .loginAfterSignUp(true)
            .build(this)

        // The sign-in UI runs as a separate activity; its result reaches authCallback through the
        // Lock this activity still holds.
        startActivity(lock!!.newIntent(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets Lock release what it registered against this activity before the reference is
        // dropped.
        lock?.onDestroy(this)
        lock = null
    }

    companion object {
        /**
         * Exposes the Repository injected into the given instance to code outside the class.
         */
        @JvmStatic
        fun getSession(activity: AuthActivity): Repository = activity.session

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, AuthActivity::class.java)
            // Needed when context is not an Activity, such as the application context, where
            // startActivity would otherwise throw.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
