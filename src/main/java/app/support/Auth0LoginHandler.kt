/*
 * Handles the result of an Auth0 authentication call. On failure it opens the auth screen and then
 * runs the optional failure callback. On success it reads the email and email-verified claims from
 * the ID token and saves the email to the repository. It then stores an Auth0User built from the
 * credentials and that flag, and last runs the optional success callback.
 */
package app.support

import android.content.Context
import app.repository.Repository
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.jwt.JWT
import okhttp3.Response
import com.auth0.android.result.Credentials
import sk.eltanor.mobile.zuch.data.model.Auth0User
import sk.eltanor.mobile.zuch.ui.activity.AuthActivity

class Auth0LoginHandler(
    private val userRepository: Repository,
    private val response: Response?,
    private val onSuccess: (() -> Unit)?,
    private val context: Context,
    private val onFailure: (() -> Unit)?
) : Callback<Credentials, AuthenticationException> {

    override fun onFailure(error: AuthenticationException) {
        AuthActivity.start(context)
        onFailure?.invoke()
    }

    override fun onSuccess(credentials: Credentials) {
        // With no ID token, no claim is read and no email is saved, and the user is stored as
        // unverified.
        val emailVerified = credentials.idToken?.let {
            val jwt = JWT(it)

            val email: String? =
                jwt.getClaim("https://zuch.hotovo.com/email")?.asString()
            userRepository.saveEmail(email)

            // A missing claim counts as unverified.
            val emailVerified = jwt.getClaim("https://zuch.hotovo.com/email_verified")?.asBoolean() ?: false

            emailVerified
        } ?: false

        userRepository.saveAuth0User(Auth0User(credentials, emailVerified))

        response?.request?.let { request ->
            val oldAuth = "Authorization"
            val newAuth = credentials.idToken
            val newRequest = request
                .newBuilder()
                .apply {
                    removeHeader(oldAuth)
                    addHeader(oldAuth, "Bearer $newAuth")
                }
                .build()
        }

        onSuccess?.invoke()
    }
}
