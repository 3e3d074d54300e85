// Stand-in for Auth0 Lock's FetchApplicationEvent (posted by the passwordless copy in app/ui/click).
package com.auth0.android.lock.events

class FetchApplicationEvent
