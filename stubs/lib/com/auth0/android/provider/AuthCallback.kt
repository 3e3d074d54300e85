// Stand-in for Auth0.Android's com.auth0.android.provider.AuthCallback (web-auth result callback).
package com.auth0.android.provider

import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials

interface AuthCallback : Callback<Credentials, AuthenticationException>
