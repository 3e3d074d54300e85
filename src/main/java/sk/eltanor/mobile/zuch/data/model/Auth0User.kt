package sk.eltanor.mobile.zuch.data.model

import com.auth0.android.result.Credentials
import java.io.Serializable

/**
 * Represents the user of this app.
 */
data class Auth0User(
        var auth0credentials: Credentials?,
        val emailVerified: Boolean = false) : Serializable {
}
