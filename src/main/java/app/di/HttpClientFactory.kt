package app.di

import app.network.AuthHeaderInterceptor
import app.network.TokenAuthenticator
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HttpClientFactory : (Scope, DefinitionParameters) -> OkHttpClient {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OkHttpClient {
        // Resolving androidContext fails unless Koin was started with an Android context.
        val context = scope.androidContext()
        return with(AppModules.dataModule) {
            OkHttpClient.Builder().apply {
                // Application interceptors run in the order added, so the auth header is set
                // before logging sees the request.
                addInterceptor(AuthHeaderInterceptor(context))
                authenticator(TokenAuthenticator(context))
                // Level NONE logs nothing; raise it to inspect traffic.
                addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE },)
                // callTimeout caps the whole call at 10 seconds, so the 30-second read and connect
                // limits never take effect on their own.
                callTimeout(10, TimeUnit.SECONDS)
                readTimeout(30, TimeUnit.SECONDS)
                connectTimeout(30, TimeUnit.SECONDS)
                // Added last, so the auth header is set on the original URL before this maps its
                // host (OkHttp lets only application interceptors change host and port).
                addInterceptor(RequestMapInterceptor())
            }.build()
        }
    }
}
