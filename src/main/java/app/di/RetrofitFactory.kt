/*
 * Builds the single Retrofit instance over the shared OkHttpClient, so every call passes through
 * its interceptors and timeouts. The Gson converter gets its own instance from createGson rather
 * than the registered Gson singleton, with the same settings.
 */
package app.di

import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

internal object RetrofitFactory : (Scope, DefinitionParameters) -> Retrofit {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Retrofit {
        val context = scope.androidContext()
        val client = scope.get<OkHttpClient>()
        return with(AppModules.dataModule) {
            // Converters are tried in the order added, so scalars handles String and primitive
            // bodies before Gson would claim them.
            Retrofit
                .Builder()
                .baseUrl("https://api.example/rest/api/v1/")
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(AppModules.createGson(context)))
                .build()
        }
    }
}
