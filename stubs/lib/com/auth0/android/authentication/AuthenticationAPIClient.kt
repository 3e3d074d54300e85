// Stand-in for Auth0.Android's AuthenticationAPIClient: token renewal answered by the in-process
// tenant (com.auth0.android.Auth0Tenant) instead of the Auth0 servers.
package com.auth0.android.authentication

import android.os.Handler
import android.os.Looper
import com.auth0.android.Auth0
import com.auth0.android.Auth0Tenant
import com.auth0.android.callback.Callback
import com.auth0.android.request.Request
import com.auth0.android.result.Credentials

class AuthenticationAPIClient(auth0: Auth0) {

    fun renewAuth(refreshToken: String): Request<Credentials, AuthenticationException> =
        object : Request<Credentials, AuthenticationException> {
            // The tenant issues the scope and audience it has for every token.
            override fun addParameter(name: String, value: String) = this

            override fun start(callback: Callback<Credentials, AuthenticationException>) {
                // Renewal runs on the caller's thread, unlike Auth0.Android's background request;
                // only the result is posted to the main thread.
                val result = runCatching { Auth0Tenant.renew(refreshToken) }
                Handler(Looper.getMainLooper()).post {
                    result.fold(callback::onSuccess) {
                        callback.onFailure(it as? AuthenticationException
                            ?: AuthenticationException("a0.sdk.internal_error.unknown", it.toString()))
                    }
                }
            }
        }
}
