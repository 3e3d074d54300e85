package app.observer

/**
 * Receives the rejected field's name, not a displayable error message.
 */
interface ErrorCallback {
    fun onFieldError(field: String)
}
