package app.observer

interface ErrorListener {
    /**
     * The message may be null when no localized text was found.
     */
    fun onError(message: String?)
}
