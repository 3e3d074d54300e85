/*
 * Adds a bearer token to outgoing OkHttp requests. The token is the access token of the Auth0 user
 * that Repository has stored, and Repository is fetched lazily from Koin on the first
 * interception. Requests to the API-client version endpoint skip the token, so the version check
 * can run before anyone has signed in.
 */
package app.network

import android.content.Context

import app.repository.Repository

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class AuthHeaderInterceptor(context: Context) : Interceptor, KoinComponent {

    private val repository: Repository by lazy(LazyThreadSafetyMode.NONE) {
        get()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        var request = realChain.request()
        val url = request.url.toString()
        with(request) {
            var builder: Request.Builder? = null
            // This is a prefix test, so every URL built by ZuchApi.getApiClientVersion matches
            // whatever version it carries and goes out unchanged.
            if (url.startsWith("https://api.winter-service.example/zuch-be/rest/api/v1/api-clients/YOUR_API_CLIENT_ID:")) {
                // the version check goes out without a token
                return realChain.proceed(request)
            } else {
                // If there is no stored user, no credentials or no access token, builder stays
                // null and the original request is sent as it is.
                val authenticationToken =
                    repository.loadAuth0User()?.auth0credentials?.accessToken
                authenticationToken?.let {
                    builder = newBuilder()
                        .addHeader("Authorization", "Bearer $it")
                }
            }

            try {
                return realChain.proceed(builder?.build() ?: request)
            } catch (e: Exception) {
                //delaj aj bez tokenu
            }
            return realChain.proceed(request)
        }
    }
}
