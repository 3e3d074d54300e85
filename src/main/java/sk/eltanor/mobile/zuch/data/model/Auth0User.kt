package sk.eltanor.mobile.zuch.data.model

import b2.b_2
import java.io.Serializable

/**
 * Represents the user of this app.
 */
data class Auth0User(
        var auth0credentials: b_2?,
        val emailVerified: Boolean = false) : Serializable {
}
