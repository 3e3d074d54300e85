package sk.eltanor.mobile.zuch.data.model.maintenance

/**
 * MaintenanceState's enum class' elements represent the state of an maintenance
 */
enum class MaintenanceState {
    /**
     * Each state is exclusive; a request holds exactly one, or none when state is null.
     */
    WAITING_FOR_RESPONSE, // waiting for response from the maintainer
    CONFIRMED, // maintenance has been confirmed
    REFUSED, // maintenance has been refused
    IGNORED, // maintainer has ignored maintenance request
    MAINTENANCE_NOT_STARTED, // maintenance has not yet started
}
