package sk.eltanor.mobile.zuch.data.model

/**
 * Any field may be null: the server sends only those that apply to the request's state.
 */
data class SegmentRequest(
    var maintainerId: String?,
    var segmentId: String?,
    var createdDate: String?,
    var requestValidationDate: String?,
    var bannedTo: String?,
    var approvedDate: String?,
    var cancelledDate: String?,
    var cancelledReason: String?
)
