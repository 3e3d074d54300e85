/*
 * Supplies a new ApiClient, built with no arguments and ignoring the scope and definition
 * parameters.
 */
package app.di

import app.network.ApiClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ApiClientFactory : (Scope, DefinitionParameters) -> ApiClient {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ApiClient {
        return ApiClient()
    }
}
