// Stand-in for Auth0 Lock's Options: what Lock.Builder is given (app/ui/click/LockReceiver.ConfigHolder
// and Lock.Builder set it).
package com.auth0.android.lock.internal.configuration

import com.auth0.android.Auth0

class Options {
    @JvmField var account: Auth0? = null
    @JvmField var supportURL: String? = null
    @JvmField var loginAfterSignUp = true
    /** Lock's Theme; the stand-in's screen uses the app theme. */
    @JvmField var theme: Any? = null
}
