package app.observer

interface ErrorListener {
    /**
     * The message is the localized text, or the server's error key when there is none.
     */
    fun onError(message: String)
}
