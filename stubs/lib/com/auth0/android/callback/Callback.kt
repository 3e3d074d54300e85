// Stand-in for Auth0.Android's com.auth0.android.callback.Callback (result of an async request).
package com.auth0.android.callback

import com.auth0.android.Auth0Exception

interface Callback<T, U : Auth0Exception> {
    fun onSuccess(result: T)
    fun onFailure(error: U)
}
