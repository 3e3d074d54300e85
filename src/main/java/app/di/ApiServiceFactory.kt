package app.di

import app.network.ApiService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Builds the ApiService proxy from the shared Retrofit; each call creates a new proxy.
 */
internal object ApiServiceFactory : (Scope, DefinitionParameters) -> ApiService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ApiService {
        val retrofit = scope.get<Retrofit>()
        return with(AppModules.dataModule) {
            retrofit.create(ApiService::class.java)
        }
    }
}
