// Stand-in for Auth0.Android's com.auth0.android.Auth0 (the account: client id and tenant domain).
package com.auth0.android

class Auth0(clientId: String, domain: String)
