/*
 * Declares the app's Koin wiring: two modules whose singletons are each built by a factory object,
 * plus the Gson settings those factories share. A factory resolves its dependencies by type
 * through scope.get. So Retrofit pulls in OkHttpClient and PhotoStorage pulls in Gson, whatever
 * the module or declaration order.
 */
package app.di

import android.content.Context
import app.network.ApiClient
import app.network.ZuchApi
import app.repository.PhotoStorage
import app.repository.Repository
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.google.android.play.core.review.ReviewManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

internal object AppModules {
    /**
     * Dates use a month-name pattern with a 24-hour clock, and NaN or infinite doubles are written
     * out instead of making Gson throw.
     */
    fun createGson(context: Context): Gson =
        GsonBuilder()
            .setDateFormat("MMM d, yyyy HH:mm:ss")
            .serializeSpecialFloatingPointValues()
            .create()

    private val NetworkModule: Module.() -> Unit = {
        // Low-level services
        single<ApiClient>(null, definition = ApiClientFactory::invoke)
        single<OkHttpClient>(null, definition = HttpClientFactory::invoke)
        single<Retrofit>(null, definition = RetrofitFactory::invoke)
        single<ZuchApi>(null, definition = ApiServiceFactory::invoke)
        single<AuthenticationAPIClient>(null, definition = AuthenticationClientFactory::invoke)
        single<Auth0>(null, definition = Auth0ClientFactory::invoke)
        single<ReviewManager>(null, definition = ReviewManagerProvider::invoke)
    }

    private val DataModule: Module.() -> Unit = {
        single<Repository>(null, definition = RepositoryFactory::invoke)
        single<Gson>(null, definition = GsonFactory::invoke)
        single<PhotoStorage>(null, definition = PhotoStorageFactory::invoke)
    }

    /**
     * With createdAtStart = false each singleton is built on first request; override = false makes
     * a second definition of the same type an error, not a replacement.
     */
    val networkModule = module(createdAtStart = false, override = false, moduleDeclaration = NetworkModule)
    val dataModule = module(createdAtStart = false, override = false, moduleDeclaration = DataModule)
}
