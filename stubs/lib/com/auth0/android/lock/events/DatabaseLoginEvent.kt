// Stand-in for Auth0 Lock's DatabaseLoginEvent: the MFA fields the copy app/ui/click/LockAuthCallback sets.
package com.auth0.android.lock.events

class DatabaseLoginEvent {
    @JvmField var mfaChallengeType: String? = null
    @JvmField var mfaOobCode: String? = null
}
