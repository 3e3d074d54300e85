package sk.eltanor.mobile.zuch.data.model.maintenance

/**
 * Data class holding a maintenance request
 */
data class MaintenanceRequest(
    var confirmDate: String? = null,
    var id: Int? = null,
    var maintainerId: Int? = null,
    var refuseDate: String? = null,
    var refuseReason: String? = null,
    var state: MaintenanceState? = null,
    var text: String? = null,
    var type: MaintenanceType? = null,
    var shouldStartWorkTo: String? = null,
)
