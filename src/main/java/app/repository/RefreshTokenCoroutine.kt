package app.repository

import android.content.Context
import app.support.Auth0LoginHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import sk.eltanor.mobile.zuch.ui.activity.AuthActivity

/** Renews the Auth0 credentials with the stored refresh token. */
internal suspend fun Repository.refreshToken(context: Context) {
    // Acquired before any check; released here when there is nothing to renew or the renewal cannot
    // start, otherwise by the success and failure callbacks.
    semaphore.acquire()

    val refreshToken = loadAuth0User()?.auth0credentials?.refreshToken
        ?: return semaphore.release()

    // Release runs in a launched coroutine because these callbacks are plain functions that cannot
    // suspend.
    val onSuccess: () -> Unit = {
        renewalEvents.value = true

        GlobalScope.launch(Dispatchers.IO) {
            semaphore.release()
        }
    }
    val onFailure: () -> Unit = {
        renewalEvents.value = false

        GlobalScope.launch(Dispatchers.IO) {
            semaphore.release()
        }
    }

    val auth0Client = authenticationClient
    // The token is read again here; if it is now null, no renewal starts and the permit is released.
    loadAuth0User()?.auth0credentials?.refreshToken?.let {
        try {
            auth0Client.renewAuth(it).run {
                addParameter("scope", "openid profile offline_access email")
                addParameter("audience", "https://backend.example/audience")

                start(Auth0LoginHandler(this@refreshToken, null, onSuccess, context, onFailure))
            }
        } catch (ex: Exception) {
            // If starting the renewal throws, the user is sent to sign in again.
            semaphore.release()
            AuthActivity.start(context)
        }
    } ?: semaphore.release()
}
