package app.observer

/**
 * Receives a displayable error message string.
 */
interface ErrorCallback {
    fun onErrorMessage(message: String)
}
