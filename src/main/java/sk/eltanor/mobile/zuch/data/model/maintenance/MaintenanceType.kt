package sk.eltanor.mobile.zuch.data.model.maintenance

/**
 * Maintenance's enum class' elements for a maintenance type
 */
enum class MaintenanceType {
    /**
     * Every maintenance request carries one of these types, or null when unset.
     */
    REQUEST, PREVENTIVE
}
