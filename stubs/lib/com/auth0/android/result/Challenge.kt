// Stand-in for Auth0.Android's com.auth0.android.result.Challenge (an MFA challenge).
package com.auth0.android.result

class Challenge(val challengeType: String?, val oobCode: String?)
