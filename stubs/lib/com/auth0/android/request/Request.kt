// Stand-in for Auth0.Android's com.auth0.android.request.Request: the members the app calls.
package com.auth0.android.request

import com.auth0.android.Auth0Exception
import com.auth0.android.callback.Callback

interface Request<T, U : Auth0Exception> {
    fun addParameter(name: String, value: String): Request<T, U>

    /** Runs the request; the callback is called on the main thread, as the SDK does. */
    fun start(callback: Callback<T, U>)
}
