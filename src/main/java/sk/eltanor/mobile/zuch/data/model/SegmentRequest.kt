package sk.eltanor.mobile.zuch.data.model

/**
 * Only segmentId and cancelledDate may be null; every other field must be supplied.
 */
data class SegmentRequest(
    var maintainerId: String,
    var segmentId: String?,
    var createdDate: String,
    var requestValidationDate: String,
    var bannedTo: String,
    var approvedDate: String,
    var cancelledDate: String?,
    var cancelledReason: String
)
