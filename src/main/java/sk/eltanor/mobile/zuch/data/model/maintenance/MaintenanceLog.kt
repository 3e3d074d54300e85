package sk.eltanor.mobile.zuch.data.model.maintenance

/**
 * Data class holding a maintenance log
 */
data class MaintenanceLog(
    var finish: String? = null,
    var finishNote: String? = null,
    var finishStatus: FinishStatus? = null,
    var id: Int? = null,
    var segmentId: String? = null,
    var maintainerId: Int? = null,
    var maintenanceRequestId: Int? = null,
    var photos: List<Photo>? = null,
    var start: String? = null,
)
