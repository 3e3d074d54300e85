// Stand-in for Auth0 Lock's Configuration (the tenant's connections), as the copies in app/ui/click pass it on.
package com.auth0.android.lock.internal.configuration

class Configuration
