/*
 * Wraps the Auth0 singleton in an authentication API client, so both use the same client id and
 * domain.
 */
package app.di

import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AuthenticationClientFactory : (Scope, DefinitionParameters) -> AuthenticationAPIClient {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AuthenticationAPIClient {
        // Koin builds the Auth0 singleton here if nothing has requested it yet.
        val client = scope.get<Auth0>()
        return with(AppModules.dataModule) {
            AuthenticationAPIClient(client)
        }
    }
}
