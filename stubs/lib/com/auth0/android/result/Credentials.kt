// Stand-in for Auth0.Android's com.auth0.android.result.Credentials (the tokens of a sign-in).
package com.auth0.android.result

import java.util.Date

open class Credentials(
    val idToken: String,
    val accessToken: String,
    val type: String,
    val refreshToken: String?,
    val expiresAt: Date,
    val scope: String?
)
