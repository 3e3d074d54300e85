package app.observer

/**
 * Receives a displayable error message string.
 */
interface ErrorCallback {
    fun onFieldError(message: String)
}
