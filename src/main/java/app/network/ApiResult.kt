package app.network

import sk.eltanor.mobile.zuch.data.model.ErrorServerResponse

/**
 * T is covariant, so Failure, typed as ApiResult<Nothing>, fits any ApiResult<T>.
 */
sealed class ApiResult<out T> {
    data class Success<T>(
        @JvmField val value: T
    ) : ApiResult<T>()

    /**
     * Any of the three may be null, depending on whether the failure came from an HTTP status, a
     * parsed server error or an exception.
     */
    data class Failure(
        @JvmField val code: Int ?= null,
        @JvmField val errorServerResponse: ErrorServerResponse? = null,
        @JvmField val throwable: Throwable ?= null
    ) : ApiResult<Nothing>()
}
