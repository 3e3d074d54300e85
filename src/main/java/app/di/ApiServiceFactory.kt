package app.di

import app.network.ZuchApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Builds the ZuchApi proxy from the shared Retrofit; each call creates a new proxy.
 */
internal object ApiServiceFactory : (Scope, DefinitionParameters) -> ZuchApi {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ZuchApi {
        val retrofit = scope.get<Retrofit>()
        return with(AppModules.dataModule) {
            retrofit.create(ZuchApi::class.java)
        }
    }
}
