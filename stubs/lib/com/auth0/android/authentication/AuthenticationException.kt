// Stand-in for Auth0.Android's AuthenticationException: an error code and its description.
package com.auth0.android.authentication

import com.auth0.android.Auth0Exception

open class AuthenticationException(val code: String, val description: String) :
    Auth0Exception("An error occurred when trying to authenticate with the server.") {
    override fun toString() = "AuthenticationException($code: $description)"
}
