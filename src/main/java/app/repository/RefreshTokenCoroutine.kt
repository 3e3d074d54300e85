package app.repository

import android.content.Context
import app.auth.RefreshTokenCallback
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import sk.eltanor.mobile.zuch.ui.activity.AuthActivity

/** Renews the Auth0 credentials with the stored refresh token. */
internal suspend fun Repository.refreshToken(context: Context) {
    // Acquired before any check; only the success and failure callbacks release it.
    semaphore.acquire()

    val refreshToken = loadAuth0User()?.auth0credentials?.refreshToken
        ?: return

    // Release runs in a launched coroutine because these callbacks are plain functions that cannot
    // suspend.
    val onSuccess: () -> Unit = {
        signalEvents.value = true

        GlobalScope.launch(kb.e0_2.b) {
            semaphore.release()
        }
    }
    val onFailure: () -> Unit = {
        signalEvents.value = false

        GlobalScope.launch(kb.e0_2.b) {
            semaphore.release()
        }
    }

    val auth0Client = storage.value
    // The token is read again here; if it is now null, no renewal starts.
    loadAuth0User()?.auth0credentials?.refreshToken?.let {
        try {
            auth0Client.renewAuth(it).run {
                addParameter("scope", "openid profile offline_access email")
                addParameter("audience", "https://backend.example/audience")

                start(RefreshTokenCallback(this@refreshToken, null, onSuccess, context, onFailure))
            }
        } catch (ex: Exception) {
            // If starting the renewal throws, the user is sent to sign in again.
            AuthActivity.start(context)
        }
    }
}
