// Stand-in for Auth0 Lock's com.auth0.android.lock.AuthenticationCallback. Its onEvent (credentials
// out of the result intent, cancel as an error) is the copy app/ui/click/LockResultHandler.
package com.auth0.android.lock

import app.ui.click.LockResultHandler

abstract class AuthenticationCallback : LockResultHandler()
