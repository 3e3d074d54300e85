// Stand-in for Auth0 Lock's com.auth0.android.lock.LockCallback: what Lock's broadcast receiver
// (app/ui/click/LockReceiver, the copy of Lock's own) hands each result to.
package com.auth0.android.lock

import android.content.Intent
import com.auth0.android.authentication.AuthenticationException

interface LockCallback {
    /** [event]: 0 canceled, 1 authentication, 2 sign-up; [data] carries the result's extras. */
    fun onEvent(event: Int, data: Intent)

    fun onError(error: AuthenticationException)
}
