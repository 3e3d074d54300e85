package app.di

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp application interceptor that passes a rebuilt copy of each request down the chain. When the
 * Java system property `zuch.backend.url` is set (e.g. `http://127.0.0.1:43123`), the copy takes
 * its scheme, host and port from it and keeps path and query.
 */
internal class RequestMapInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val base = System.getProperty("zuch.backend.url")?.toHttpUrlOrNull()

        // With the property unset, the copy is identical to the original request, so the call is unchanged.
        val newRequest = request.newBuilder().apply {
            if (base != null) url(request.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build())
        }.build()

        return chain.proceed(newRequest)
    }
}
