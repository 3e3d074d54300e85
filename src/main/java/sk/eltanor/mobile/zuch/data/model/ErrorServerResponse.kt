/*
 * Groups an optional list of Error entries with an optional HTTP status code.
 */
package sk.eltanor.mobile.zuch.data.model

data class ErrorServerResponse(
        var errors: List<Error>? = null,
        var httpStatus: Int? = null
)
