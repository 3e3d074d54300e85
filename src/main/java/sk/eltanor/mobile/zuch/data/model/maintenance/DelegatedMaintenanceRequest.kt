package sk.eltanor.mobile.zuch.data.model.maintenance

/**
 * Data class holding a delegated maintenance request
 */
data class DelegatedMaintenanceRequest(
    var delegatedAt: String? = null,
    var delegatedFrom: DelegatedFrom?=null,
    var id: Int? = null,
    var segmentId: Int? = null,
    var shouldStartWorkTo: String? = null,
    var text: String? = null,
)
