/*
 * Responds to authentication challenges by starting an Auth0 token renewal with the stored refresh
 * token, and hands the outcome to Auth0LoginHandler together with the failed response. If starting
 * the renewal throws, AuthActivity is opened so the user can sign in again. It never returns a
 * request to retry.
 */
package app.network

import android.content.Context

import app.repository.Repository
import app.support.Auth0LoginHandler

import com.auth0.android.authentication.AuthenticationAPIClient

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

import sk.eltanor.mobile.zuch.ui.activity.AuthActivity

class TokenAuthenticator(val context: Context) : Authenticator, KoinComponent {

    private val auth0Client: AuthenticationAPIClient by lazy(LazyThreadSafetyMode.NONE) {
        get()
    }
    private val repository: Repository by lazy(LazyThreadSafetyMode.NONE) {
        get()
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        // both dependencies are resolved before any refresh attempt
        val repository = this.repository
        val auth0Client = this.auth0Client

        val user = repository.loadAuth0User()
        // When there is no stored user or refresh token, no renewal is tried and the method goes
        // straight to returning null.
        user?.auth0credentials?.refreshToken?.let { refreshToken ->
            try {
                auth0Client.renewAuth(refreshToken)
                    .addParameter("scope", "openid profile offline_access email")
                    .addParameter("audience", "YOUR_AUTH0_AUDIENCE")
                    .start(Auth0LoginHandler(repository, response, null, context, null))
            } catch (e: Exception) {
                //ak nastane chyba, tak sa spravi re-login
                AuthActivity.start(context)
            }
        }

        // A null return tells OkHttp not to retry, so the failed response reaches the caller
        // whatever the renewal does.
        return null
    }
}
