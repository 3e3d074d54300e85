package sk.eltanor.mobile.zuch.data.model.maintenance

/**
 * Enum values for finish status of a maintenance log
 */
enum class FinishStatus {
    /**
     * Constant names must match the values the server sends, since they are mapped by name.
     */
    DONE, NOT_FINISHED, SERVER_CANCELED
}
