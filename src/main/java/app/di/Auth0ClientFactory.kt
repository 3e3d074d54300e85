/*
 * Builds the Auth0 account from the client id and domain string resources. These are read through
 * the Android context registered with Koin, which must be supplied when Koin starts.
 */
package app.di

import com.auth0.android.Auth0
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import sk.eltanor.mobile.zuch.R

internal object Auth0ClientFactory : (Scope, DefinitionParameters) -> Auth0 {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Auth0 {
        val context = scope.androidContext()
        return with(AppModules.dataModule) {
            Auth0(
                context.getString(R.string.com_auth0_client_id),
                context.getString(R.string.com_auth0_domain),
            )
        }
    }
}
