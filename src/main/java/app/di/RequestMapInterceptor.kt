package app.di

import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp network interceptor that passes a rebuilt copy of each request down the chain.
 */
internal class RequestMapInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // The copy is identical to the original request, so the call is unchanged.
        val newRequest = request.newBuilder().build()

        return chain.proceed(newRequest)
    }
}
