/*
 * Runs network calls on the Koin-injected ZuchApi and turns their outcome into ApiResult. The
 * public fetches hand a suspend block to callApi, which treats an unsuccessful Retrofit Response
 * like a thrown HttpException and, on any failure, tries to parse the error body into
 * ErrorServerResponse.
 */
package app.network

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.HttpException
import retrofit2.Response
import sk.eltanor.mobile.zuch.data.model.ErrorServerResponse
import sk.eltanor.mobile.zuch.data.model.User
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceLog

class ApiClient : KoinComponent {
    internal val service: ZuchApi by inject()

    suspend fun getCurrentMaintenance() = callApi<Response<MaintenanceLog>> {
        service.getLastMaintenanceLog()
    }

    suspend fun getProfile() = callApi<User> {
        service.getMaintainerProfile()
    }

    suspend fun <T> callApi(block: suspend () -> T): ApiResult<T> {
        return try {
            val result = block()
            // Retrofit does not throw for non-2xx responses returned as Response, so they are
            // rethrown here to reach the same catch path.
            if (result is Response<*> && !result.isSuccessful) {
                throw HttpException(result)
            }
            ApiResult.Success(result)
        } catch (exception: Throwable) {
            var errorResponse: ErrorServerResponse? = null
            var errorCode: Int? = null

            if (exception is HttpException) {
                errorCode = exception.code()
                val errorBody = exception.response()?.errorBody()?.string()
                if (errorBody != null) {
                    try {
                        val type = object : TypeToken<ErrorServerResponse?>() {}.type
                        val gson = GsonBuilder().setLenient().create()
                        errorResponse = gson.fromJson<ErrorServerResponse>(errorBody, type)
                    } catch (ignored: Exception) { }
                }
            }

            // Failures without an HTTP status, such as I/O errors, get code 1; errorResponse stays
            // null if the body is absent or cannot be parsed.
            ApiResult.Failure(errorCode ?: 1, errorResponse, exception)
        }
    }
}
