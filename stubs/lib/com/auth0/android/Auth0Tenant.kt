// Stand-in for the Auth0 tenant (the sign-in service itself): an in-process store of users
// (e-mail, password, verified flag) and of the tokens it issued. Tokens are unsigned JWTs
// ({"alg":"none"}) that com.auth0.android.jwt.JWT reads; the ID token carries the e-mail claims
// under the namespace the app reads (app/support/Auth0LoginHandler.kt), the access token's `sub`
// is the e-mail and it carries the verified flag under the same namespace, for the backend.
package com.auth0.android

import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.result.Credentials
import com.google.gson.Gson
import java.util.Base64
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object Auth0Tenant {
    private const val CLAIMS = "https://zuch.hotovo.com/"
    private const val LIFETIME_SECONDS = 3600L

    private class Account(val password: String, @Volatile var verified: Boolean)
    private class Grant(val email: String, val expiresAt: Long)

    private val accounts = ConcurrentHashMap<String, Account>()
    private val accessTokens = ConcurrentHashMap<String, Grant>()
    private val refreshTokens = ConcurrentHashMap<String, String>()

    /** Creates an account with an unverified e-mail and signs it in. */
    @JvmStatic
    fun signUp(email: String, password: String): Credentials {
        if (accounts.putIfAbsent(email, Account(password, false)) != null) {
            throw AuthenticationException("user_exists", "The user already exists.")
        }
        /**
         * Auth0's own sign-up returns no tokens, but here the new account is issued them at once.
         */
        return issue(email, UUID.randomUUID().toString())
    }

    @JvmStatic
    fun login(email: String, password: String): Credentials {
        val account = accounts[email]
        if (account == null || account.password != password) {
            throw AuthenticationException("invalid_grant", "Wrong email or password.")
        }
        return issue(email, UUID.randomUUID().toString())
    }

    /** What the link in the verification e-mail does. */
    @JvmStatic
    fun verifyEmail(email: String) {
        accounts[email]?.verified = true
    }

    /** New tokens for a refresh token, with the claims as they now stand. */
    @JvmStatic
    fun renew(refreshToken: String): Credentials {
        val email = refreshTokens[refreshToken]
            ?: throw AuthenticationException("invalid_grant", "Unknown or invalid refresh token.")
        return issue(email, refreshToken)
    }

    /** The e-mail an access token was issued to; null when unknown or expired. */
    @JvmStatic
    fun emailOf(accessToken: String): String? =
        accessTokens[accessToken]?.takeIf { it.expiresAt > System.currentTimeMillis() }?.email

    /** Every access token issued so far stops being valid. */
    @JvmStatic
    fun expireAccessTokens() = accessTokens.clear()

    @JvmStatic
    fun reset() {
        accounts.clear()
        accessTokens.clear()
        refreshTokens.clear()
    }

    private fun issue(email: String, refreshToken: String): Credentials {
        val now = System.currentTimeMillis() / 1000
        val expiresAt = now + LIFETIME_SECONDS
        val verified = accounts[email]?.verified ?: false
        // Auth0's tokens always carry iss and aud claims, and these carry neither.
        val idToken = jwt(mapOf("sub" to email, "iat" to now, "exp" to expiresAt,
            CLAIMS + "email" to email, CLAIMS + "email_verified" to verified))
        val accessToken = jwt(mapOf("sub" to email, "iat" to now, "exp" to expiresAt,
            "jti" to UUID.randomUUID().toString(), CLAIMS + "email_verified" to verified))
        accessTokens[accessToken] = Grant(email, expiresAt * 1000)
        refreshTokens[refreshToken] = email
        return Credentials(idToken, accessToken, "Bearer", refreshToken, Date(expiresAt * 1000),
            "openid profile offline_access email")
    }

    private fun jwt(payload: Map<String, Any>): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        fun part(json: String) = encoder.encodeToString(json.toByteArray())
        return part("""{"alg":"none","typ":"JWT"}""") + "." + part(Gson().toJson(payload)) + "."
    }
}
