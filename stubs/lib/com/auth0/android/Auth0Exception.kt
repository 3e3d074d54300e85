// Stand-in for Auth0.Android's com.auth0.android.Auth0Exception (base of the SDK's errors).
package com.auth0.android

open class Auth0Exception(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
