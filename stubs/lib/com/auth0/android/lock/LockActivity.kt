// Stand-in for Auth0 Lock's LockActivity (its classic login screen): an e-mail and a password,
// signed in or signed up at the in-process tenant (com.auth0.android.Auth0Tenant). The credentials
// go back as Lock's Authentication broadcast, which Lock's receiver (app/ui/click/LockReceiver)
// hands to the callback. Like Lock without closable(true), Back does not leave the screen.
package com.auth0.android.lock

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.auth0.android.Auth0Tenant
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.lock.events.DatabaseLoginEvent
import com.auth0.android.lock.views.ClassicLockView
import sk.eltanor.mobile.zuch.R

/**
 * Each button checks that both fields are filled, then calls the tenant synchronously on the main
 * thread. Lock's own screen instead sends its requests to the Auth0 servers asynchronously and
 * shows progress while they run. Here a refused sign-in only shows the tenant's description in a
 * toast, and the screen finishes as soon as the result broadcast is sent.
 */
class LockActivity : AppCompatActivity() {

    @JvmField val handler = Handler(Looper.getMainLooper())
    /** Lock's own form view and MFA state, used by the copies in app/ui/click; the stand-in has neither. */
    @JvmField var lockView: ClassicLockView? = null
    @JvmField var lastDatabaseLogin: DatabaseLoginEvent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.com_auth0_lock_activity_lock)
        findViewById<Button>(R.id.com_auth0_lock_log_in).setOnClickListener { submit(false) }
        findViewById<Button>(R.id.com_auth0_lock_sign_up).setOnClickListener { submit(true) }
    }

    private fun submit(signUp: Boolean) {
        val emailInput = findViewById<EditText>(R.id.com_auth0_lock_email)
        val passwordInput = findViewById<EditText>(R.id.com_auth0_lock_password)
        val email = emailInput.text.toString().trim()
        val password = passwordInput.text.toString()
        if (email.isEmpty()) emailInput.error = getString(R.string.error_empty)
        if (password.isEmpty()) passwordInput.error = getString(R.string.error_empty)
        if (email.isEmpty() || password.isEmpty()) return

        val credentials = try {
            if (signUp) Auth0Tenant.signUp(email, password) else Auth0Tenant.login(email, password)
        } catch (e: AuthenticationException) {
            showErrorMessage(e.description)
            return
        }
        val result = if (signUp && !intent.getBooleanExtra(EXTRA_LOGIN_AFTER_SIGN_UP, true)) {
            Intent(ACTION_SIGN_UP).putExtra("com.auth0.android.lock.extra.Email", email)
        } else {
            Intent(ACTION_AUTHENTICATION)
                .putExtra("com.auth0.android.lock.extra.IdToken", credentials.idToken)
                .putExtra("com.auth0.android.lock.extra.AccessToken", credentials.accessToken)
                .putExtra("com.auth0.android.lock.extra.TokenType", credentials.type)
                .putExtra("com.auth0.android.lock.extra.RefreshToken", credentials.refreshToken)
                .putExtra("com.auth0.android.lock.extra.ExpiresAt", credentials.expiresAt)
                .putExtra("com.auth0.android.lock.extra.Scope", credentials.scope)
        }
        sendBroadcast(result.setPackage(packageName))
        finish()
    }

    fun showErrorMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    @Deprecated("Lock's screen is not closable unless configured so")
    override fun onBackPressed() {
    }

    companion object {
        const val ACTION_AUTHENTICATION = "com.auth0.android.lock.action.Authentication"
        const val ACTION_SIGN_UP = "com.auth0.android.lock.action.SignUp"
        const val ACTION_CANCELED = "com.auth0.android.lock.action.Canceled"
        const val EXTRA_LOGIN_AFTER_SIGN_UP = "com.auth0.android.lock.extra.LoginAfterSignUp"
    }
}
